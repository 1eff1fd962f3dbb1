/*
 * Feeds a ViewPager one image page per slide. instantiateItem creates the image view and returns
 * that same view as the page key, which is why isViewFromObject compares by identity and
 * destroyItem removes it directly. Each page's tap goes to a listener along with this adapter and
 * its slide. It also hosts the static YouTube id parser that ContentAdapter uses for video
 * thumbnails.
 */
package app.catalog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltetec.vivaanclasses.utils.WrapContentDraweeView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import session.SessionManager;

import app.model.SliderItem;
import app.network.ApiRequest;

import ui.clicks.NavigationClickListener;

/**
 * Holds the context, progress dialog and list shared with the callbacks that handle its requests.
 */
public final class SliderAdapter extends PagerAdapter {

    public Context context;
    public ProgressDialog progressDialog;
    public SessionManager sessionManager;
    /**
     * SliderItem slides. getCount reads this list, so it must be set before the pager asks for
     * pages.
     */
    public ArrayList items;


    // Takes the id after "youtu.be/" (up to any query text), or else the value of the "v" query
    // parameter.
    public static String extractYoutubeId(SliderAdapter loader, String url) {
        String videoId = null;
        if (url.contains("youtu.be/")) {
            // Takes everything after the marker and cuts it at the first ?, & or #. A tail of
            // youtu.be/abc?t=5 yields abc.
            videoId = url.split("youtu.be/")[1].split("[?&#]")[0];
        } else {
            try {
                URL url1 = new URL(url);
                String query = url1.getQuery();
                if (query != null) {
                    // Checks each name=value pair; for the query v=xyz&t=10 the result is xyz.
                    String[] split = query.split("&");
                    for (String param : split) {
                        String[] split2 = param.split("=");
                        // The last "v" parameter wins if several appear.
                        if (split2[0].equals("v")) {
                            videoId = split2[1];
                        }
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // Null when no id is found or the URL cannot be parsed.
        return videoId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself.
        return view == object;
    }

    /**
     * One page per slide: the slide's image, sized to the image's aspect ratio, which opens the
     * slide's target through NavigationClickListener code 11 when tapped.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SliderItem slider = (SliderItem) items.get(position);
        WrapContentDraweeView imageView = new WrapContentDraweeView(context, null);
        imageView.setAspectRatio(2f);
        String image = slider.image;
        // Slide images are relative paths on the admin host, like the other list images.
        if (!image.startsWith("http")) {
            image = "https://admin.coaching.example/" + image;
        }
        imageView.setImageURI(ApiRequest.url(image));
        imageView.setOnClickListener(new NavigationClickListener(this, 11, slider));
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        // Only the height is set, to wrap content, so the page height follows the view's
        // aspect-ratio sizing.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.addView(imageView, 0, params);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem added, so it is removed as is.
        container.removeView((View) object);
    }
}
