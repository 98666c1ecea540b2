/*
 * Shows one image slide and tells the host activity when the slide is finished. newInstance stores
 * the ImageItem in the arguments and onCreate reads it back. onViewCreated starts a timer for the
 * item's duration and loads the image from Glide's disk cache in two steps: first the cached file,
 * then a Drawable decoded from that file. The timer reports the item done; a failed load reports
 * it at once and disposes the timer, while a successful load only shows the image, fades it in and
 * shows the optional touch button. The host must implement OnItemDisplayDoneListener and
 * OnItemTouchListener, which onAttach captures and onDetach clears along with the timer.
 */
package tv.lanvira.player.contentdisplay.image.slideshow;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import tv.lanvira.player.R;
import tv.lanvira.player.contentdisplay.OnItemDisplayDoneListener;
import tv.lanvira.player.contentdisplay.OnItemTouchListener;
import tv.lanvira.player.contentdisplay.contentanimators.FadeInAnimator;
import tv.lanvira.player.contentdisplay.image.GlideFileKeyUrl;
import tv.lanvira.player.contentdisplay.image.ImageItem;
import tv.lanvira.player.databinding.FragmentImageSlideBinding;

public class ImageSlideFragment extends Fragment {
    /**
     * The key under which newInstance stores the item and onCreate reads it back.
     */
    private static final String ARG_IMAGE_ITEM = "image-item";

    /**
     * These are the fallback colours returned by getIntColorFromHex when the item's colour string
     * does not parse.
     */
    private static final String DEFAULT_TOUCH_BTN_BKG_COLOR = "#FF4081";
    private static final String DEFAULT_TOUCH_BTN_TXT_COLOR = "#FFFFFF";

    /**
     * Position codes matched by setTouchButtonPosition; any other value puts the button
     * bottom-right.
     */
    private static final int TOP_LEFT = 1;
    private static final int TOP_RIGHT = 2;
    private static final int BOTTOM_LEFT = 4;

    /**
     * Set in onAttach and cleared in onDetach. Timer and Glide callbacks can arrive after detach,
     * so they check these for null.
     */
    private OnItemDisplayDoneListener mListener;
    private OnItemTouchListener mTouchListener;

    private ImageItem mImageItem;

    private FragmentImageSlideBinding binding;

    /**
     * The timer subscription. It is disposed on a failed load so the item is not reported twice,
     * and in onDetach so it does not fire after detach.
     */
    private Disposable mGoNextDisposable;

    public ImageSlideFragment() {
        // Required empty public constructor
    }

    /**
     * Create a new instance of ImageSlideFragment.
     *
     * @param imageItem Image item to display, play duration
     *
     * @return A new instance of ImageSlideFragment with needed parameters.
     */
    public static ImageSlideFragment newInstance(ImageItem imageItem) {
        ImageSlideFragment fragment = new ImageSlideFragment();
        Bundle args = new Bundle();
        // The item is parcelled into the arguments, so it is restored when the system recreates
        // the fragment.
        args.putParcelable(ARG_IMAGE_ITEM, imageItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated dereferences mImageItem without a check, so instances must come from
        // newInstance.
        if (getArguments() != null) {
            mImageItem = getArguments().getParcelable(ARG_IMAGE_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Inflated with attachToRoot false because the fragment manager adds the returned view to
       // the container itself.
       binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_slide, container, false);
       return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The timer fires duration plus one second after the view is created, for example 6 s for
        // a duration of 5, and it does not wait for the image load. It is observed on the main
        // thread, where onDetach disposes it.
        mGoNextDisposable = Maybe.timer(mImageItem.getDuration() + 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        // After onDetach the listener is null, so a timer that still fires only
                        // logs.
                        if (mListener != null) {
                            mListener.onDoneDisplayingItem(mImageItem.getPlayItemId());
                        } else {
                            Timber.d("Listener was null in imageSlidefragment");
                        }
                    }
                });

        // With onlyRetrieveFromCache the file must already be in Glide's disk cache. On a cache
        // miss the load fails and the item is reported done at once, and the timer is disposed
        // so it does not report the item again.
        Glide.with(ImageSlideFragment.this)
                .download(new GlideFileKeyUrl(mImageItem.getUrl()))
                .apply(new RequestOptions().onlyRetrieveFromCache(true))
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        Timber.e(e);

                        // mGoNextDisposable was assigned before this load started, so it is not
                        // null here.
                        mGoNextDisposable.dispose();
                        if (mListener != null) {
                            mListener.onDoneDisplayingItem(mImageItem.getPlayItemId());
                        } else {
                            Timber.d("Listener was null in imageSlidefragment");
                        }

                        // Returning true tells Glide the failure is handled, so the target's own
                        // callback is skipped.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // When detached, the decode step is skipped and nothing is shown.
                        if (mListener == null) {
                            return true;
                        }

                        // wait for file be download then load it in the target
                        Glide.with(ImageSlideFragment.this)
                                .load(resource)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // A file that is cached but fails to decode is handled
                                        // like a cache miss.
                                        mGoNextDisposable.dispose();
                                        if (mListener != null) {
                                            mListener.onDoneDisplayingItem(mImageItem.getPlayItemId());
                                        }

                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        binding.imageView.setImageDrawable(resource);
                                        // The touch listener returns false, so the touch event
                                        // still goes on to the view's other handling.
                                        binding.imageView.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                if (mTouchListener != null) {
                                                    mTouchListener.onImageItemTouch(mImageItem.getPlayItemId());
                                                }
                                                return false;
                                            }
                                        });

                                        // The button is shown only after the image has been drawn,
                                        // so it never appears over an empty slide.
                                        showTouchButton();

                                        new FadeInAnimator(binding.imageView, 600).start();

                                        return true;
                                    }
                                })
                                .submit();

                        return true;
                    }
                })
                .submit();
    }

    private void showTouchButton() {
        // Without text the button is not made visible, and no colour, position or click handler is
        // applied.
        if (mImageItem.getTouchButtonText() == null || mImageItem.getTouchButtonText().isEmpty()) {
            return;
        }

        // A null or empty colour leaves the button's colour from the layout in place.
        if (mImageItem.getTouchButtonColor() != null && !mImageItem.getTouchButtonColor().isEmpty()) {
            binding.touchLinkButton.setBackgroundColor(getIntColorFromHex(mImageItem.getTouchButtonColor(), true));
        }

        if (mImageItem.getTouchButtonTextColor() != null && !mImageItem.getTouchButtonTextColor().isEmpty()) {
            binding.touchLinkButton.setTextColor(getIntColorFromHex(mImageItem.getTouchButtonTextColor(), false));
        }

        binding.touchLinkButton.setText(mImageItem.getTouchButtonText());
        setTouchButtonPosition(mImageItem.getTouchButtonPosition());

        binding.touchLinkButton.setVisibility(View.VISIBLE);

        binding.touchLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTouchListener.onImageItemTouch(mImageItem.getPlayItemId());
            }
        });

    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB. On IllegalArgumentException
     * the default is returned: for example "blue-ish" gives #FF4081 for a background and #FFFFFF
     * for text.
     */
    private int getIntColorFromHex(String hexColor, boolean isBackground) {
        int defaultBkgColor = Color.parseColor(DEFAULT_TOUCH_BTN_BKG_COLOR);
        int defaultTxtColor = Color.parseColor(DEFAULT_TOUCH_BTN_TXT_COLOR);

        int parsedColor = isBackground ? defaultBkgColor : defaultTxtColor;

        try {
            parsedColor = Color.parseColor(hexColor);
        } catch (IllegalArgumentException e) {
            Timber.e(e);
        }

        return parsedColor;
    }

    private void setTouchButtonPosition(int touchButtonPosition) {
        // The cast requires the button's parent in the layout to be a FrameLayout, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)binding.touchLinkButton.getLayoutParams();
        // Example: 2 gives END | TOP, while 3 or 0 fall to the default and give END | BOTTOM.
        switch (touchButtonPosition) {
            case TOP_LEFT:
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                break;
            case TOP_RIGHT:
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                break;
            case BOTTOM_LEFT:
                layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            default:
                layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                break;
        }

        // The params are set again so the gravity change is applied and a new layout is requested.
        binding.touchLinkButton.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only OnItemDisplayDoneListener is tested. A host that lacks OnItemTouchListener fails
        // with ClassCastException on the next line instead of this message.
        if (context instanceof OnItemDisplayDoneListener) {
            mListener = (OnItemDisplayDoneListener) context;
            mTouchListener = (OnItemTouchListener) context;
        } else {
            throw new RuntimeException(context.getClass().getSimpleName()
                    + " must implement OnItemDisplayDoneListener & OnItemTouchListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing both listeners keeps pending Glide callbacks from reaching a host that is gone.
        mListener = null;
        mTouchListener = null;
        // The timer stops here, so it cannot report the item after detach.
        if (mGoNextDisposable != null && !mGoNextDisposable.isDisposed()) {
            mGoNextDisposable.dispose();
        }
    }
}
