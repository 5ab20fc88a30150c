/*
 * Hosts an Infobip InAppChatFragment inside a full-screen DialogFragment and reports closing
 * through OnDialogDismissListener. onCreate picks the full-screen style. onCreateDialog makes the
 * window resize for the keyboard. onResume makes the host activity's status bar transparent with
 * dark icons. onCreateView inflates the layout and adds a keyboard-aware margin listener. Only on
 * first creation does it also configure the chat fragment and add it as a child. The listener is
 * reached both from the chat's exit button and from onPause, so one exit can notify it twice.
 */
package tw.com.obdanor.android.digitalplatform.activity.home.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.internal.ViewUtils;

import kotlin.Unit;

import org.infobip.mobile.messaging.api.chat.WidgetInfo;
import org.infobip.mobile.messaging.chat.core.InAppChatException;
import org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetMessage;
import org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetResult;
import org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetThread;
import org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetThreads;
import org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetView;
import org.infobip.mobile.messaging.chat.view.InAppChatFragment;

import tw.com.obdanor.android.digitalplatform.R;
import tw.com.obdanor.android.digitalplatform.databinding.DialogHomeChatBotBinding;

public class ChatBotDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateView; the global layout listener reads it, so it is only valid once the
     * view exists.
     */
    DialogHomeChatBotBinding binding;
    private OnDialogDismissListener listener;

    public interface OnDialogDismissListener {
        void onDialogDismiss();
    }

    /**
     * Used by the framework when it recreates the dialog. No listener is set in that case.
     */
    public ChatBotDialogFragment() {
    }

    /**
     * listener must be non-null, because onExitChatPressed calls it without a check.
     */
    public ChatBotDialogFragment(OnDialogDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Set only when onCreateView runs without saved state. After recreation the child fragment
     * manager restores the chat fragment under chatFragmentTag, but this field stays null and this
     * class does not reapply the events listener or the errors handler.
     */
    private InAppChatFragment chatFragment;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getWindow can return null on a dialog, which is why the soft input mode is set inside a
        // check.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // Resize the dialog when the soft keyboard is shown
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before onCreateDialog builds the dialog, because it only affects
        // a dialog that has not been created yet.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogWithoutAffectingStatusBar);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This changes the host activity's window, not the dialog's own; getActivity is non-null
        // while the fragment is resumed.
        Window window = getActivity().getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The light-status-bar flag gives dark icons. The two layout flags let content draw under
        // the status bar, which the transparent color set below then shows through.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause also fires when the app goes to the background, and after onExitChatPressed,
        // which has already notified the listener. The listener therefore has to tolerate being
        // called more than once. After recreation there is no listener.
        if (listener != null) {
            listener.onDialogDismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the DialogFragment attaches the returned root itself.
        binding = DialogHomeChatBotBinding.inflate(inflater, container, false);

        View rootView = binding.getRoot();


        // Reduce the bottom margin of the chat container while the soft keyboard is visible
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // This is the part of the root view below the visible frame. For example, a 2400 px
            // root with a visible bottom at 1500 gives 900, which counts as keyboard shown.
            int heightDiff = rootView.getRootView().getHeight() - r.bottom;

            // The 150 threshold is in raw pixels, not dp. With the keyboard up the container keeps
            // a 30 dp bottom margin, otherwise 170 dp. The listener fires on every layout pass,
            // including those caused by its own setLayoutParams.
            if (heightDiff > 150) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.fragmentContainer.getLayoutParams();

                params.bottomMargin = (int) ViewUtils.dpToPx(getContext(), 30);
                binding.fragmentContainer.setLayoutParams(params);
            } else {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.fragmentContainer.getLayoutParams();
                params.bottomMargin = (int) ViewUtils.dpToPx(getContext(), 170);
                binding.fragmentContainer.setLayoutParams(params);
            }
        });

        // Skipped on recreation so the chat fragment the child fragment manager restored stays in
        // place instead of being replaced.
        if (savedInstanceState == null) {


            chatFragment = new InAppChatFragment();


            // The chat fragment gets the "default" widget theme, a toolbar and an input field.
            chatFragment.setWidgetTheme("default");
            chatFragment.setWithToolbar(true);
            chatFragment.setWithInput(true);
            // Only onExitChatPressed acts. Every other event is ignored, and
            // onChatAttachmentPreviewOpened returns false.
            chatFragment.setEventsListener(new InAppChatFragment.EventsListener() {
                @Override
                public void onExitChatPressed() {
                    // The dismiss is scheduled before the listener runs. The listener is then
                    // called without a null check.
                    dismiss();
                    listener.onDialogDismiss();
                }

                @Override
                public void onChatContextualDataSent(@NonNull LivechatWidgetResult<String> result) {

                }

                @Override
                public void onChatWidgetInfoUpdated(@NonNull WidgetInfo widgetInfo) {

                }

                @Override
                public void onChatSent(@NonNull LivechatWidgetResult<? extends LivechatWidgetMessage> result) {

                }

                @Override
                public void onChatRawMessageReceived(@NonNull String rawMessage) {

                }

                @Override
                public void onChatViewChanged(@NonNull LivechatWidgetView newActiveView) {

                }

                @Override
                public void onChatLoadingFinished(@NonNull LivechatWidgetResult<Unit> result) {

                }

                @Override
                public void onChatWidgetThemeChanged(@NonNull LivechatWidgetResult<String> result) {

                }

                @Override
                public void onChatConnectionResumed(@NonNull LivechatWidgetResult<Unit> result) {

                }

                @Override
                public void onChatConnectionPaused(@NonNull LivechatWidgetResult<Unit> result) {

                }

                @Override
                public void onChatLanguageChanged(@NonNull LivechatWidgetResult<String> result) {

                }

                @Override
                public boolean onChatAttachmentPreviewOpened(String mimeType, String url, String filename) {
                    return false;
                }

                @Override
                public void onChatControlsVisibilityChanged(boolean inputVisible) {

                }

                @Override
                public void onChatThreadCreated(@NonNull LivechatWidgetResult<? extends LivechatWidgetMessage> result) {

                }

                @Override
                public void onChatActiveThreadReceived(@NonNull LivechatWidgetResult<LivechatWidgetThread> result) {

                }

                @Override
                public void onChatThreadsReceived(@NonNull LivechatWidgetResult<LivechatWidgetThreads> result) {

                }

                @Override
                public void onChatThreadShown(@NonNull LivechatWidgetResult<LivechatWidgetThread> result) {

                }

                @Override
                public void onChatThreadListShown(@NonNull LivechatWidgetResult<Unit> result) {

                }
            });
            // Three handlers forward to chatFragment's default handler, reading the field at call
            // time. handleError returns false and does nothing else.
            chatFragment.setErrorsHandler(new InAppChatFragment.ErrorsHandler() {
                @Override
                public void handlerError(String error) {
                    chatFragment.getDefaultErrorsHandler().handlerError(error);
                }

                @Override
                public void handlerWidgetError(String error) {
                    chatFragment.getDefaultErrorsHandler().handlerWidgetError(error);
                }

                @Override
                public void handlerNoInternetConnectionError(boolean noInternetConnection) {
                    chatFragment.getDefaultErrorsHandler().handlerNoInternetConnectionError(noInternetConnection);
                }

                @Override
                public boolean handleError(InAppChatException e) {
                    return false;
                }
            });
            // The chat fragment replaces whatever is in fragmentContainer. commit is asynchronous,
            // so it attaches after this method returns.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(binding.fragmentContainer.getId(), chatFragment, "chatFragmentTag")
                    .commit();


        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Adds nothing beyond the base implementation.
        super.onViewCreated(view, savedInstanceState);


    }
}
