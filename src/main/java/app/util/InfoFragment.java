/*
 * Shows a single text view filled from MainActivity.infoMessage each time its view is created.
 */
package app.util;


import com.melvadex.oneflexi.android.member.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valnedor.meclub.activity.MainActivity;

public class InfoFragment extends Fragment {

    View rootView;
    TextView information;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container.
        rootView = inflater.inflate(R.layout.infoLayout, container, false);
        information = rootView.findViewById(R.id.informationText);
        // Concatenating with "" turns a non-string message into text, and a null message into the
        // word "null".
        information.setText(MainActivity.infoMessage+"");

        return rootView;
    }

}
