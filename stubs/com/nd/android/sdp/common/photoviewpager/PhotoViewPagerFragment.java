package com.nd.android.sdp.common.photoviewpager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo view pager's PhotoViewPagerFragment, which is outside code: a
 * full-screen pager (built in code; its root is a RelativeLayout) showing pictures, or a video's
 * thumbnail that opens the system player on tap. Pictures load through Universal Image Loader;
 * a tap on a picture closes the viewer.
 */
public class PhotoViewPagerFragment extends Fragment {

    static final String ARG_INFOS = "infos";
    static final String ARG_POSITION = "position";

    private ArrayList<Info> infos = new ArrayList<>();
    private int startPosition;
    private Callback callback;
    private OnViewCreatedListener onViewCreatedListener;
    private Object pictureLongClickListener;
    private final List<ViewPager.OnPageChangeListener> pageListeners = new ArrayList<>();
    private ViewPager pager;
    private InfoAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            Object list = args.getSerializable(ARG_INFOS);
            if (list instanceof ArrayList) {
                infos = (ArrayList<Info>) list;
            }
            startPosition = args.getInt(ARG_POSITION);
        }
        ImageLoaderIniter.INSTANCE.init();
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(inflater.getContext());
        root.setBackgroundColor(0xFF000000);
        root.setClickable(true);
        pager = new ViewPager(inflater.getContext());
        pager.setId(View.generateViewId());
        adapter = new InfoAdapter();
        pager.setAdapter(adapter);
        for (ViewPager.OnPageChangeListener l : pageListeners) {
            pager.addOnPageChangeListener(l);
        }
        if (startPosition > 0 && startPosition < infos.size()) {
            pager.setCurrentItem(startPosition, false);
        }
        root.addView(pager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (onViewCreatedListener != null) {
            onViewCreatedListener.onViewCreated(view);
        }
    }

    /** Called at once when the view already exists, otherwise when it is created. */
    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        this.onViewCreatedListener = listener;
        if (listener != null && getView() != null) {
            listener.onViewCreated(getView());
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (listener == null || pageListeners.contains(listener)) {
            return;
        }
        pageListeners.add(listener);
        if (pager != null) {
            pager.addOnPageChangeListener(listener);
        }
    }

    /** A listener that is a View.OnLongClickListener gets long presses on pictures. */
    public void setOnPictureLongClickListenerV2(Object listener) {
        this.pictureLongClickListener = listener;
    }

    public int getCurrentPosition() {
        return pager != null ? pager.getCurrentItem() : startPosition;
    }

    /** Removes a page; the viewer closes when no page is left. */
    public void deletePosition(int position) {
        if (position < 0 || position >= infos.size()) {
            return;
        }
        infos.remove(position);
        if (infos.isEmpty()) {
            close();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void close() {
        if (getFragmentManager() != null && isAdded()) {
            getFragmentManager().popBackStack();
        }
    }

    private static String toUri(String path) {
        if (path == null) {
            return null;
        }
        return path.startsWith("/") ? Uri.fromFile(new File(path)).toString() : path;
    }

    private final class InfoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final Info info = infos.get(position);
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            String imageUrl;
            if (info instanceof VideoInfo) {
                VideoInfo v = (VideoInfo) info;
                imageUrl = v.getBigthumb() != null ? v.getBigthumb() : v.getThumb();
                TextView play = new TextView(container.getContext());
                play.setText("\u25B6");
                play.setTextSize(48);
                play.setTextColor(0xFFFFFFFF);
                page.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo(((VideoInfo) info).getVideoUrl());
                    }
                });
            } else {
                PicInfo pic = info instanceof PicInfo ? (PicInfo) info : null;
                imageUrl = pic != null && pic.getUrl() == null ? pic.getPreviewUrl() : info.getUrl();
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                if (pictureLongClickListener instanceof View.OnLongClickListener) {
                    page.setOnLongClickListener((View.OnLongClickListener) pictureLongClickListener);
                }
            }
            Drawable placeholder = null;
            if (callback != null) {
                String key = info instanceof PicInfo && ((PicInfo) info).getPreviewUrl() != null
                        ? ((PicInfo) info).getPreviewUrl() : info.getUrl();
                ImageView preview = callback.getPreviewView(key);
                placeholder = preview != null ? preview.getDrawable() : null;
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .showImageOnLoading(placeholder).build();
            if (ImageLoader.getInstance().isInited() && imageUrl != null) {
                ImageLoader.getInstance().displayImage(toUri(imageUrl), image, options);
            } else if (placeholder != null) {
                image.setImageDrawable(placeholder);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private void playVideo(String url) {
        if (url == null || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(toUri(url)), "video/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("PhotoViewPager", "no video player for " + url);
        }
    }
}
