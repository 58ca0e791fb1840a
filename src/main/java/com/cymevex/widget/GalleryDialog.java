/*
 * Full-screen dialog that pages through images from local file paths or http URLs in a ViewPager,
 * with a dot indicator and pinch zoom on each page. mCurrentPos starts from the constructor
 * argument and then follows the pager's selected page. After enableDeleteMode, the delete view
 * tells the listener which path is shown, removes it from the list and rebuilds the pages.
 * Removing the last path closes the dialog.
 */
package com.cymevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cymevex.common.R;
import com.cymevex.utils.Utils;

import java.io.File;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryDialog extends Dialog implements ViewPager.OnPageChangeListener {

    private ViewPager mPager;
    private CircleIndicator mCircleIndicator;
    /**
     * Holds the caller's list itself rather than a copy, so a deletion also removes the entry from
     * the list the caller passed in.
     */
    private List<String> mPaths;
    private int mCurrentPos;
    private OnPictureDelListener mDelListener;
    private RequestManager glide;

    public GalleryDialog(Context context, List<String> paths, int currentPos) {
        super(context, R.style.gallery_dialog_style);
        // The window and content view are both set up in the constructor, so the views exist as
        // soon as the dialog is built and before it is shown.
        getWindow().setWindowAnimations(R.style.image_dialog_anim);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.FILL);
        mPaths = paths;
        mCurrentPos = currentPos;
        glide = Glide.with(context);
        init();
    }

    /**
     * The delete click handler calls mDelListener, and only this method sets it.
     */
    public void enableDeleteMode(OnPictureDelListener listener) {
        findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
        mDelListener = listener;
    }

    private void init() {
        setContentView(R.layout.dialog_gallery);
        mPager = (ViewPager) findViewById(R.id.view_pager);
        mCircleIndicator = (CircleIndicator) findViewById(R.id.circle_indicator);
        mPager.setAdapter(new ImagePageAdapter());
        mCircleIndicator.setViewPager(mPager);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Jumps to the starting page only after the adapter and indicator are attached.
        mPager.setCurrentItem(mCurrentPos);
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the path before it leaves the list.
                mDelListener.onPictureDeleted(mPaths.get(mCurrentPos));
                mPaths.remove(mCurrentPos);
                mPager.getAdapter().notifyDataSetChanged();
                // Clamps the index after a removal; e.g. with three paths and index 2 deleted, the
                // size drops to 2 and the index moves to 1. Removing from the middle keeps the
                // index, which then points at the next image.
                if (mCurrentPos >= mPaths.size()) {
                    mCurrentPos = mPaths.size() - 1;
                }
                mPager.setCurrentItem(mCurrentPos, true);
                // Once the list is empty there is nothing left to page through, so the dialog
                // closes.
                if (mPaths.size() == 0) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPos = position;
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDetachedFromWindow() {
        if (isShowing()) {
            dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private class ImagePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(getContext(), R.layout.full_image_page, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.img_content);
            // The attacher gives the ImageView its zoom and pan handling, and FIT_CENTER sets its
            // starting fit.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            attacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final String path = mPaths.get(position);
            // Any path that does not start with "http" is treated as a local file and loaded
            // through a File; all other paths load as a URL string.
            if (!path.startsWith("http")) {
                // Decodes at no more than screen size and skips the memory cache. It shows black
                // while loading and a broken-image icon if the load fails.
                glide.load(new File(path)).fitCenter().override(Utils.getScreenWidth(getContext()), Utils.getScreenHeight(getContext())).skipMemoryCache(true).dontAnimate().placeholder(android.R.color.black).error(R.drawable.__picker_ic_broken_image_black_48dp).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setImageDrawable(resource);
                        // update() lets the attacher recompute its fit and zoom for the loaded
                        // drawable's size.
                        attacher.update();
                    }
                });
            } else {
                glide.load(path).fitCenter().override(Utils.getScreenWidth(getContext()), Utils.getScreenHeight(getContext())).skipMemoryCache(true).dontAnimate().placeholder(android.R.color.black).error(R.drawable.__picker_ic_broken_image_black_48dp).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setImageDrawable(resource);
                        attacher.update();
                    }
                });
            }
            imageView.setTag(path);
            ((ViewPager) container).addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Glide.clear((View) object);
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so the pages
            // after a deleted one shift into place.
            return POSITION_NONE;
        }
    }

    public interface OnPictureDelListener {
        void onPictureDeleted(String path);
    }
}
