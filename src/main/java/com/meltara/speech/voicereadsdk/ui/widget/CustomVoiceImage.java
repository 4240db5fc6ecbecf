/*
 * Provides a press-and-hold record button. It inflates its own layout, and a touch listener on the
 * inner button drives the state. A press checks the audio permission, notifies the listeners,
 * plays a start cue and shows a decoration animation. Release or cancel during recording shows a
 * parsing animation, notifies stop and disables the control until enable() is called. The extra
 * listeners get busy, start and stop events only while recordListener is set, but resetState sends
 * onReset to each one regardless.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.ImageLoader;
import util.PermissionHelper;

public class CustomVoiceImage extends FrameLayout {
    /**
     * onRecordStart and onRecordStop bracket one press, onMicBusy replaces them when the audio
     * permission is missing, and onReset comes only from resetState.
     */
    public interface RecordListener {
        void onRecordStart();

        void onReset();

        void onMicBusy();

        void onRecordStop();
    }

    public ImageView btnAnimation;
    public RippleView ripple;
    public ImageView voiceBtn;
    public CircularProgressView progressBar;
    public ImageView decorationAnim;
    public ImageView parseImage;
    public ImageView readingImage;
    /**
     * Set only when a press actually started recording. It gates the release path, so a release
     * after a busy press sends no onRecordStop.
     */
    public boolean recording;
    public RecordListener recordListener;
    /**
     * Nothing in this class adds to the list; callers add to the public list directly, and
     * initViews empties it.
     */
    public List<RecordListener> recordListeners = new ArrayList<>();
    public Context context;
    public FrameLayout introduceLayout;
    public FrameLayout voiceBtnLayout;

    public CustomVoiceImage(Context context) {
        this(context, null);
    }

    public CustomVoiceImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVoiceImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        // initViews runs before context is assigned. This works only because the touch handler
        // reads the field later, at touch time.
        this.context = context;
    }

    /**
     * Notifies first, then clears the visuals. Setting ripple.stopped and invalidating makes the
     * ripple redraw in its stopped state. This does not re-enable the button; enable() does that
     * before calling this.
     */
    public void resetState() {
        if (recordListener != null) {
            recordListener.onReset();
        }
        for (RecordListener listener : recordListeners) {
            listener.onReset();
        }
        recording = false;
        btnAnimation.setVisibility(View.GONE);
        parseImage.setVisibility(View.INVISIBLE);
        decorationAnim.setVisibility(View.GONE);
        ripple.stopped = true;
        ripple.invalidate();
    }

    public void enable() {
        setEnabled(true);
        resetState();
    }

    /**
     * Gives the same look as a finished recording, but sends no callbacks and leaves the ripple
     * unchanged.
     */
    public void showDisabled() {
        decorationAnim.setVisibility(View.INVISIBLE);
        readingImage.setVisibility(View.INVISIBLE);
        recording = false;
        btnAnimation.setVisibility(View.INVISIBLE);
        parseImage.setVisibility(View.VISIBLE);
        ImageLoader.get().load(context, R.drawable.xlx_voice_detail_voice_btn_image_animation_dialog,
                parseImage);
        setEnabled(false);
    }

    public final void initViews(Context context) {
        // The layout is inflated without attaching and then added, so root is the inflated view
        // and its children can be found on it.
        final View root =
                LayoutInflater.from(context).inflate(R.layout.xlx_voice_weight_voice_btn_layout, this,
                        false);
        btnAnimation = root.findViewById(R.id.xlx_voice_detail_voice_btn_animation);
        decorationAnim = root.findViewById(R.id.xlx_voice_detail_voice_decoration_animation);
        voiceBtnLayout = root.findViewById(R.id.xlx_voice_detail_voice_btn_layout);
        ripple = root.findViewById(R.id.xlx_voice_detail_voice_ripple);
        voiceBtn = root.findViewById(R.id.xlx_voice_detail_voice_btn);
        readingImage = root.findViewById(R.id.xlx_voice_xzvoice_iv_reading);
        ImageView introduceAnim = root.findViewById(R.id.xlx_voice_iv_voice_introduce_anim);
        introduceLayout = root.findViewById(R.id.xlx_voice_fl_voice_introduce);
        progressBar = root.findViewById(R.id.xlx_voice_progressbar);
        parseImage = root.findViewById(R.id.xlx_voice_iv_voice_parse);
        addView(root);
        recordListeners.clear();
        voiceBtn.setClickable(true);
        // The handler returns true for every event, so it consumes the whole gesture, moves
        // included.
        voiceBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // With the permission missing, only busy events are sent and recording
                        // never starts. This branch needs recordListener; without it, the code
                        // falls through to the next check.
                        if (!PermissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO) && recordListener != null) {
                            recordListener.onMicBusy();
                            for (RecordListener listener : recordListeners) {
                                listener.onMicBusy();
                            }
                            return true;
                        }
                        if (recordListener != null) {
                            // The microphone-in-use result is only logged; recording starts either
                            // way.
                            if(isUseMicrophone(getContext())){
                                Log.e("MyLogger", "麦克风被占用");
                            }else {
                                Log.e("MyLogger", "麦克风未被占用");
                            }
                            recordListener.onRecordStart();
                            for (RecordListener listener : recordListeners) {
                                listener.onRecordStart();
                            }
                            recording = true;
                            // The ripple is marked running here without an invalidate, unlike
                            // resetState.
                            ripple.stopped = false;
                            // Plays the start cue from assets. A new player is created on every
                            // press and released when the cue ends or fails to load.
                            MediaPlayer mp = new MediaPlayer();
                            // try-with-resources closes the descriptor after prepare. The offset
                            // and length select the asset's bytes within the file the descriptor
                            // points to.
                            try (AssetFileDescriptor afd = getResources().getAssets().openFd("start_record_voice.mp3")) {
                                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                mp.setOnCompletionListener(MediaPlayer::release);
                                mp.prepare();
                                mp.start();

                            } catch (IOException e) {
                                e.printStackTrace();
                                mp.release();
                            }
                            decorationAnim.setVisibility(View.VISIBLE);
                            ImageLoader.get().load(CustomVoiceImage.this.context, R.drawable.xlx_voice_detail_voice_decoration_animation_dialog,
                                    decorationAnim);
                        }
                        // This keeps parent views from intercepting the hold, such as by
                        // scrolling; it is undone on release or cancel.
                        requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (recordListener != null && recording) {
                            decorationAnim.setVisibility(View.INVISIBLE);
                            readingImage.setVisibility(View.INVISIBLE);
                            recording = false;
                            btnAnimation.setVisibility(View.INVISIBLE);
                            parseImage.setVisibility(View.VISIBLE);
                            ImageLoader.get().load(CustomVoiceImage.this.context,
                                    R.drawable.xlx_voice_detail_voice_btn_image_animation_dialog, parseImage);
                            recordListener.onRecordStop();
                            for (RecordListener listener : recordListeners) {
                                listener.onRecordStop();
                            }
                            // A disabled voiceBtn does not pass touches to its OnTouchListener, so
                            // later presses are ignored until enable() or setEnabled(true).
                            setEnabled(false);
                        }
                        requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return true;
            }
        });
    }

    public View getVoiceImageLayout() {
        return voiceBtnLayout;
    }

    public View getVoiceIntroduceLayout() {
        return introduceLayout;
    }

    public CircularProgressView getVoiceIntroduceProgress() {
        return progressBar;
    }

    /**
     * Forwarded because the touch listener sits on voiceBtn, not on this container.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        voiceBtn.setEnabled(enabled);
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    // Whether another client is currently recording from the microphone
    private static boolean isUseMicrophone(Context context) {
        // getActiveRecordingConfigurations needs API 24; older devices always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            List<AudioRecordingConfiguration> configs = am.getActiveRecordingConfigurations();
            for (AudioRecordingConfiguration config : configs) {
                final int audioSource = config.getClientAudioSource();
                // Only clients using the MIC source count, so a client on another source, such as
                // VOICE_COMMUNICATION, does not.
                if (audioSource == MediaRecorder.AudioSource.MIC) {
                    return true;
                }
            }
        }
        return false;
    }
}
