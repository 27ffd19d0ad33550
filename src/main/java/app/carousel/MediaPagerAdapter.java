/*
 * Pages through a fixed list of media entries built once from MediaSources, in the order videos,
 * then web views, then images, with a parallel list recording each entry's kind. instantiateItem
 * inflates one page per kind and tags each video or web view widget with its kind plus position,
 * so activatePage can later find it with findViewWithTag in a view that contains the pages.
 * Activation moves a single ExoPlayer, taken from a FragmentHost context, onto the new page,
 * blanks the previously active web view and loads the new one. loadPageWithDelay numbers each
 * request, so a delayed activation runs only if no newer request came after it.
 */
package app.carousel;

import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.interfaces.FragmentHost;
import app.ui.MediaSources;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

public class MediaPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> items;
    private final List<String> itemTypes;
    /**
     * Position last activated; activatePage uses it to find the web view to blank.
     */
    private int currentPosition;
    /**
     * Request counter; each loadPageWithDelay call increments it, and a delayed task runs only if
     * the counter still holds that task's value.
     */
    private int pendingLoad;

    public MediaPagerAdapter(MediaSources mediaSources, Context context) {
        this.items = new ArrayList<>();
        this.itemTypes = new ArrayList<>();
        this.currentPosition = 0;
        this.context = context;
        List<String> images = mediaSources.getImages();
        List<String> videos = mediaSources.getVideos();
        List<String> webViews = mediaSources.getWebViews();
        // Null lists and null or empty entries are skipped; for example, one video and two images
        // give position 0 as the video and positions 1 and 2 as the images.
        if (videos != null) {
            for (String url : videos) {
                if (!TextUtils.isEmpty(url)) {
                    this.items.add(url);
                    this.itemTypes.add("video");
                }
            }
        }
        if (webViews != null) {
            for (String url : webViews) {
                if (!TextUtils.isEmpty(url)) {
                    this.items.add(url);
                    this.itemTypes.add("webview");
                }
            }
        }
        if (images != null) {
            for (String url : images) {
                if (!TextUtils.isEmpty(url)) {
                    this.items.add(url);
                    this.itemTypes.add("image");
                }
            }
        }
    }

    private void activatePage(View view, int i, boolean autoPlay) {
        View previousWebView;
        // The player is shared and is reached only when the context implements FragmentHost; it is
        // stopped first, so whatever played on the last page ends even if this page has no video.
        if (this.context instanceof FragmentHost) {
            ExoPlayer player = ((FragmentHost) this.context).getPlayer();
            player.stop();
            View videoView = view.findViewWithTag("video" + i);
            if (videoView instanceof StyledPlayerView) {
                StyledPlayerView styledPlayerView = (StyledPlayerView) videoView;
                // The entry at i is played as a URI, and the player view receives the player with
                // its controls hidden.
                player.setMediaItem(MediaItem.fromUri(this.items.get(i)));
                player.setPlayWhenReady(autoPlay);
                player.prepare();
                styledPlayerView.setPlayer(player);
                styledPlayerView.hideController();
            }
        }
        // Unload the page shown by the previously active web view
        if (this.currentPosition != i && (previousWebView = view.findViewWithTag("webview" + this.currentPosition)) instanceof WebView) {
            ((WebView) previousWebView).loadUrl("about:blank");
        }
        // For a web view page the entry is loaded as HTML content, not fetched as a URL; the plain
        // WebView path turns on JavaScript first.
        View pageWebView = view.findViewWithTag("webview" + i);
        if (pageWebView instanceof WebView) {
            String html = this.items.get(i);
            WebView webView = (WebView) pageWebView;
            if (webView instanceof AdvancedWebView) {
                ((AdvancedWebView) webView).loadHtml(html);
            } else {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadData(html, "text/html; charset=utf-8", "UTF-8");
            }
        }
        // Recorded last, so the next activation compares against this page.
        this.currentPosition = i;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Removes the page view from the pager when the page is discarded.
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        String url = this.items.get(i);
        boolean isVideo = "video".equals(this.itemTypes.get(i));
        boolean isWebView = "webview".equals(this.itemTypes.get(i));
        // The image layout is inflated first and is replaced by the video or web view layout when
        // the entry's kind needs it.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.mediaImagePage, viewGroup, false);
        if (isVideo) {
            inflate = LayoutInflater.from(this.context).inflate(R.layout.mediaVideoPage, viewGroup, false);
        } else if (isWebView) {
            inflate = LayoutInflater.from(this.context).inflate(R.layout.mediaWebViewPage, viewGroup, false);
        }
        TextView textView = inflate.findViewById(R.id.pageCounter);
        // The counter is shown only when there is more than one item; for example, position 1 of 3
        // reads "2/3".
        textView.setVisibility(this.items.size() > 1 ? View.VISIBLE : View.GONE);
        StringBuilder sb = new StringBuilder();
        sb.append(i + 1);
        sb.append("/");
        sb.append(this.items.size());
        textView.setText(sb.toString());
        if (isVideo) {
            // Tags carry the position so activation can match a widget to its entry; image pages
            // need no tag because Glide loads them at once.
            inflate.findViewById(R.id.playerView).setTag("video" + i);
        } else if (isWebView) {
            inflate.findViewById(R.id.webView).setTag("webview" + i);
        } else {
            ImageView imageView = inflate.findViewById(R.id.pageImage);
            Glide
                    .with(this.context)
                    .load(url)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop()).placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                    )
                    .into(imageView);
        }
        // The returned view is the page key that isViewFromObject compares against.
        viewGroup.addView(inflate, 0);
        return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view.equals(obj);
    }

    /**
     * Passing false means no delay, so this activates at once with autoplay.
     */
    public void loadPage(View view, int i) {
        loadPageWithDelay(view, i, false);
    }

    /**
     * With delayed true, activation waits 3 seconds and then starts without autoplay; otherwise it runs
     * at once with autoplay.
     */
    public void loadPageWithDelay(View view, int i, boolean delayed) {
        // The token is taken before branching, so an immediate load also invalidates any delayed
        // load still waiting; for example, a delayed call gets 5, an immediate call within 3
        // seconds gets 6, and the delayed task then sees that 5 differs from 6 and does nothing.
        int request = ++this.pendingLoad;
        if (delayed) {
            // A delayed activation does not start playback on its own, and is dropped if a newer load was requested
            view.postDelayed(() -> {
                if (request == this.pendingLoad) {
                    activatePage(view, i, false);
                }
            }, 3000L);
        } else {
            activatePage(view, i, true);
        }
    }
}
