/*
 * Builds a status overlay inside a given parent and updates it from camera, microphone and HD
 * flags. The camera-off layer is shown while the camera is stopped and then shows one of three
 * pictures: a guest icon, the user's thumbnail loaded with Glide, or a default profile picture
 * when no thumbnail URL is given. Thumbnails load either as a circle-cropped small image or as a
 * full bitmap into a second view, and each camera-off branch leaves exactly one of the two image
 * views visible. The microphone-blocked icon shows while the microphone is off, and the HD badge
 * mirrors its flag.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class StatusView {

    private static final String TAG = "StatusView";

    private Listener listener;

    private Context context;

    private View cameraOffView;
    private ImageView micBlockView;
    private ImageView cameraOffImageView;
    private ImageView cameraOffFullImageView;
    private ImageView hdStatusView;

    private String currentUrl;
    private CustomTarget<Bitmap> fullImageTarget;
    /**
     * Passed to Glide's override, so the circle thumbnail is decoded at 600 by 600 pixels.
     */
    private final int imageSize = 600;

    public interface Listener {
        void onClicked();
    }

    public StatusView(Context context, ViewGroup statusParent) {
        this.context = context;
        // Inflated with no parent and then added explicitly so that it fills statusParent in both
        // directions.
        View layout = LayoutInflater.from(context).inflate(com.raltetix.remotemeeting.application.R.layout.conference_icon_screen, null);
        statusParent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cameraOffView = layout.findViewById(com.raltetix.remotemeeting.application.R.id.main_screen_camera_off);
        micBlockView = layout.findViewById(com.raltetix.remotemeeting.application.R.id.main_screen_mic_block);
        cameraOffImageView = layout.findViewById(com.raltetix.remotemeeting.application.R.id.main_screen_camera_off_image);
        cameraOffFullImageView = layout.findViewById(com.raltetix.remotemeeting.application.R.id.main_screen_camera_off_full_image);
        hdStatusView = layout.findViewById(com.raltetix.remotemeeting.application.R.id.screen_hd_status);
    }

    public void setCameraStatus(boolean started, String thumbnailUrl, boolean isThumbnailImg, boolean isGuest) {
        new StringBuilder().append("setMainScreenCameraStatus, visible=").append(started).append("Url : ").append(thumbnailUrl);

        // When the camera is running only the camera-off layer is hidden; the image views and any
        // loads keep their last state.
        AppUtils.setViewVisible(cameraOffView, !started);

        // Both null and an empty string count as no thumbnail.
        boolean thumbnailAvailable = thumbnailUrl != null && thumbnailUrl.length() > 0;

        if (!started) {
            // Cancels any pending Glide request for the small image view first, so a late
            // thumbnail load cannot overwrite the guest or default picture set below.
            Glide.with(context).clear(cameraOffImageView);
            if(isGuest) {
                AppUtils.setViewVisible(cameraOffImageView, true);
                AppUtils.setViewVisible(cameraOffFullImageView, false);

                cameraOffImageView.setImageResource(com.raltetix.remotemeeting.application.R.drawable.profile_guest);
            } else {
                cameraOffImageView.setImageResource(com.raltetix.remotemeeting.application.R.drawable.meeting_block_profile);
                if (thumbnailAvailable) {
                    currentUrl = thumbnailUrl;
                    // isThumbnailImg picks which view shows: true shows the small circular view,
                    // false the full-size view; the other one is hidden.
                    AppUtils.setViewVisible(isThumbnailImg ? cameraOffImageView : cameraOffFullImageView, true);
                    AppUtils.setViewVisible(isThumbnailImg ? cameraOffFullImageView : cameraOffImageView, false);
                    if (isThumbnailImg) {
                        // The default profile picture serves as placeholder while loading and as
                        // fallback on failure; CircleCrop clips the loaded image to a circle.
                        Glide.with(context)
                            .load(thumbnailUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(com.raltetix.remotemeeting.application.R.drawable.meeting_block_profile)
                            .override(imageSize)
                            .placeholder(com.raltetix.remotemeeting.application.R.drawable.meeting_block_profile)
                            .apply(new RequestOptions().transform(new CircleCrop()))
                            .into(cameraOffImageView);
                    }else {
                        // The previous full-image request is cleared before a new one starts, so a
                        // slower earlier URL cannot replace the newer bitmap.
                        if (fullImageTarget != null) {
                            Glide.with(context).clear(fullImageTarget);
                        }
                        // A CustomTarget is used instead of loading into the view directly, so
                        // each load state sets cameraOffFullImageView itself: placeholder on start
                        // and clear, error picture on failure, bitmap when ready.
                        fullImageTarget = Glide.with(context)
                                .asBitmap()
                                .load(thumbnailUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(com.raltetix.remotemeeting.application.R.drawable.meeting_block_profile)
                                .placeholder(com.raltetix.remotemeeting.application.R.drawable.ic_guest_full_profile_placeholder)
                                .into(new CustomTarget<Bitmap>() {

                                    @Override
                                    public void onLoadStarted(@Nullable Drawable placeholder) {
                                        cameraOffFullImageView.setImageDrawable(placeholder);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        cameraOffFullImageView.setImageDrawable(errorDrawable);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                        // Replaces the bitmap with the placeholder so the view
                                        // stops holding the bitmap Glide is releasing.
                                        cameraOffFullImageView.setImageDrawable(placeholder);
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        cameraOffFullImageView.setImageBitmap(resource);
                                    }
                                });
                    }
                } else {
                    // 썸네일을 전송받지 못했을 때 기존 이미지를 표시한다.
                    AppUtils.setViewVisible(cameraOffImageView, true);
                    AppUtils.setViewVisible(cameraOffFullImageView, false);

                    cameraOffImageView.setImageResource(com.raltetix.remotemeeting.application.R.drawable.meeting_block_profile);
                }
            }
        }
    }

    public void setMicStatus(boolean micStarted) {
        new StringBuilder().append("setMainScreenMicStatus, visible=").append(micStarted);

        // The block icon is the inverse of the flag: shown when the microphone is off.
        AppUtils.setViewVisible(micBlockView, !micStarted);
    }

    public void setHdStatus(boolean isEnable) {
        AppUtils.setViewVisible(hdStatusView, isEnable);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
