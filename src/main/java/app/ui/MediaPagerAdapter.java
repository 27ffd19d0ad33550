/*
 * Pager adapter for a mixed media gallery. The constructor flattens MediaSources into two parallel
 * lists holding each page's string and its type: videos first, then web content, then images,
 * skipping null lists and empty strings. instantiateItem only inflates pages, loads images and
 * tags video and web views as type plus position. showPage and showPageWithDelay later find those
 * tagged views under a given root. They give the video page the host's shared ExoPlayer and load
 * the web page's string as HTML. A request counter lets a newer call cancel a pending delayed one,
 * and currentPosition lets the previous web page be blanked on a page change.
 */
package app.ui;

import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.interfaces.FragmentHost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

public class MediaPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Page content by position. The same index in types gives its kind.
     */
    private final List<String> items = new ArrayList<>();
    private final List<String> types = new ArrayList<>();
    /**
     * Last page bound by bindMedia. Its web view is blanked when a different page is bound.
     */
    private int currentPosition = 0;
    /**
     * Incremented by every showPageWithDelay call. A delayed bind runs only if it still holds the
     * latest value.
     */
    private int bindRequest = 0;

    public MediaPagerAdapter(MediaSources mediaSources, Context context) {
        this.context = context;
        List<String> images = mediaSources.getImages();
        List<String> videos = mediaSources.getVideos();
        List<String> webviews = mediaSources.getWebViews();

        // The loop order fixes page indices. With one video, no web content and two images,
        // position 0 is the video and positions 1 and 2 are images.
        if (videos != null) {
            for (String url : videos) {
                if (!android.text.TextUtils.isEmpty(url)) {
                    items.add(url);
                    types.add("video");
                }
            }
        }
        if (webviews != null) {
            for (String url : webviews) {
                if (!android.text.TextUtils.isEmpty(url)) {
                    items.add(url);
                    types.add("webview");
                }
            }
        }
        if (images != null) {
            for (String url : images) {
                if (!android.text.TextUtils.isEmpty(url)) {
                    items.add(url);
                    types.add("image");
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page View that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own View.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String item = items.get(position);
        boolean isVideo = "video".equals(types.get(position));
        boolean isWebView = "webview".equals(types.get(position));
        // The image layout is inflated first and replaced for video and web pages. Every page
        // layout must have the textView counter.
        View view = LayoutInflater.from(context).inflate(R.layout.photo_count_item, container, false);
        if (isVideo) {
            view = LayoutInflater.from(context).inflate(R.layout.video_item_player, container, false);
        } else if (isWebView) {
            view = LayoutInflater.from(context).inflate(R.layout.webview_item, container, false);
        }
        TextView tvPhotoCount = view.findViewById(R.id.textView);
        // The counter is hidden for a single page. Otherwise position 1 of 3 shows "2/3".
        tvPhotoCount.setVisibility(items.size() <= 1 ? View.GONE : View.VISIBLE);
        tvPhotoCount.setText((position + 1) + "/" + items.size());
        if (isVideo) {
            StyledPlayerView playerView = view.findViewById(R.id.exoVideoView);
            // bindMedia finds this player view by the tag "video" plus position, so the tag format
            // must match there.
            playerView.setTag("video" + position);
        } else if (isWebView) {
            WebView webView = view.findViewById(R.id.webview);
            // Tagged the same way, but left empty until bindMedia loads its content.
            webView.setTag("webview" + position);
        } else {
            ImageView imageView = view.findViewById(R.id.image);
            Glide.with(context)
                    .load(item)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop())
                            .placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.image_placeholder))
                    .into(imageView);
        }
        container.addView(view, 0);
        return view;
    }

    /**
     * Binds immediately with playback starting as soon as it is ready.
     */
    public void showPage(View vh, int pos) {
        showPageWithDelay(vh, pos, false);
    }

    /**
     * The delayed path waits 3000 ms and binds without autoplay. If call A is delayed (request 1)
     * and call B follows within 3 s (request 2), A finds 1 != 2 and does nothing. An immediate
     * call also increments the counter, so it cancels a pending delayed one too.
     */
    public void showPageWithDelay(View vh, int pos, boolean delay) {
        final int request = ++bindRequest;
        if (delay) {
            vh.postDelayed(() -> {
                if (request == bindRequest) {
                    bindMedia(vh, pos, false);
                }
            }, 3000);
        } else {
            bindMedia(vh, pos, true);
        }
    }

    private void bindMedia(View vh, int pos, boolean isVideoPlay) {
        // The player belongs to the host, so it is used only when the context is a FragmentHost.
        // It is stopped on every bind, even for image or web pages, so leaving a video page stops
        // it.
        if (context instanceof FragmentHost) {
            ExoPlayer player = ((FragmentHost) context).getPlayer();
            player.stop();
            // vh must be an ancestor of the page views, such as the pager, because the search goes
            // by tag below it.
            View view = vh.findViewWithTag("video" + pos);
            if (view instanceof StyledPlayerView) {
                StyledPlayerView playerView = (StyledPlayerView) view;
                player.setMediaItem(MediaItem.fromUri(items.get(pos)));
                player.setPlayWhenReady(isVideoPlay);
                player.prepare();
                // The one shared player is moved onto this page's view.
                playerView.setPlayer(player);
                playerView.hideController();
            }
        }
        if (currentPosition != pos) {
            // Reset prev view to about:blank
            View prevView = vh.findViewWithTag("webview" + currentPosition);
            if (prevView instanceof WebView) {
                WebView prevWebView = (WebView) prevView;
                prevWebView.loadUrl("about:blank");
            }
        }
        View pageWebView = vh.findViewWithTag("webview" + pos);
        if (pageWebView instanceof WebView) {
            // The string is loaded as HTML markup, not as a URL.
            String mediaSources = items.get(pos);
            WebView webView = (WebView) pageWebView;
            // AdvancedWebView takes the HTML through its own loadHtml. A plain WebView gets
            // JavaScript enabled and the data loaded as UTF-8 HTML.
            if (webView instanceof AdvancedWebView) {
                ((AdvancedWebView) webView).loadHtml(mediaSources);
            } else {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadData(mediaSources, "text/html; charset=utf-8", "UTF-8");
            }
        }
        // Set last, so the next bind to another page blanks this page's web view.
        currentPosition = pos;
    }
}
