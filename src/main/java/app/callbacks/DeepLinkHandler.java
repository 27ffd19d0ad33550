package app.callbacks;

// view.ViewIds and layout.LayoutIds: the app's R.id and R.layout under other names
import com.melvadex.oneflexi.android.member.R;

public interface DeepLinkHandler {

    /**
     * Unlike handle, this takes no string value, only a target, a view and a callback.
     */
    void handle(String value, R.layout target);

    void handleAndRun(R.layout target, R.id view, Runnable callback);
}
