/*
 * Shows one full-screen intro image, chosen by an integer passed under the "STT" argument.
 * onCreate reads the number, and initiate, called from onCreateView, loads the matching drawable
 * with Glide, sized to the display and fitted inside it.
 */
package com.valnedor.meclub.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.melvadex.oneflexi.android.member.R;

import java.util.Objects;

public class IntroFragment extends Fragment {
    /**
     * Selects which of seven splash drawables is shown, with values 1 to 7. It stays 0 when no
     * arguments are given, so no case matches and no image is requested.
     */
    private int stt;
    private View rootView;
    private RelativeLayout intro4;
    private ImageView imgBackground;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            stt = getArguments().getInt("STT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.intro_fragment, container, false);
        initiate();
        return rootView;
    }

    public void initiate(){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The display's pixel size is read so that Glide decodes the drawable at screen
        // dimensions, rather than at the drawable's own size.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        imgBackground = rootView.findViewById(R.id.imgBackground);
        // Every case uses the same request and differs only in the drawable loaded. Calling it at
        // 1080 by 1920, for example, asks Glide for an image at that size, scaled with FitCenter
        // to fit inside it while keeping its aspect ratio.
        switch (stt){
            case 1:
                // requireNonNull throws if the fragment has no activity, rather than handing Glide
                // a null host. The placeholder shows while loading, and the error drawable shows
                // if loading fails.
                Glide.with(Objects.requireNonNull(getActivity()))
                        .load(R.drawable.splash_1)
                        .apply(new RequestOptions()
                                .override(width,height)
                                .transforms(new FitCenter())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(imgBackground);
                break;
            case 2:
                Glide.with(Objects.requireNonNull(getActivity()))
                        .load(R.drawable.splash_2)
                        .apply(new RequestOptions()
                                .override(width,height)
                                .transforms(new FitCenter())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(imgBackground);
                break;
            case 3:
                Glide.with(Objects.requireNonNull(getActivity()))
                        .load(R.drawable.splash_3)
                        .apply(new RequestOptions()
                                .override(width,height)
                                .transforms(new FitCenter())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(imgBackground);
                break;
            case 4:
                Glide.with(Objects.requireNonNull(getActivity()))
                        .load(R.drawable.splash_4)
                        .apply(new RequestOptions()
                                .override(width,height)
                                .transforms(new FitCenter())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(imgBackground);
                break;
            case 5:
                Glide.with(Objects.requireNonNull(getActivity()))
                        .load(R.drawable.splash_5)
                        .apply(new RequestOptions()
                                .override(width,height)
                                .transforms(new FitCenter())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(imgBackground);
                break;
            case 6:
                Glide.with(Objects.requireNonNull(getActivity()))
                        .load(R.drawable.splash_6)
                        .apply(new RequestOptions()
                                .override(width,height)
                                .transforms(new FitCenter())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(imgBackground);
                break;
            case 7:
                Glide.with(Objects.requireNonNull(getActivity()))
                        .load(R.drawable.splash_7)
                        .apply(new RequestOptions()
                                .override(width,height)
                                .transforms(new FitCenter())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(imgBackground);
                break;
        }

    }
}
