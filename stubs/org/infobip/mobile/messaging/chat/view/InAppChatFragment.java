// Stand-in for org.infobip.mobile.messaging.chat.view.InAppChatFragment (the Infobip in-app chat SDK
// is not served, and its chat service cannot be reached here): a plain chat view that keeps the
// messages the user sends in this view and reports through the listener the host sets.
package org.infobip.mobile.messaging.chat.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kotlin.Unit;

import org.infobip.mobile.messaging.api.chat.WidgetInfo;
import org.infobip.mobile.messaging.chat.core.InAppChatException;
import org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetMessage;
import org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetResult;
import org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetThread;
import org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetThreads;
import org.infobip.mobile.messaging.chat.core.widget.LivechatWidgetView;

public class InAppChatFragment extends Fragment {

    public interface EventsListener {
        void onExitChatPressed();
        void onChatContextualDataSent(LivechatWidgetResult<String> result);
        void onChatWidgetInfoUpdated(WidgetInfo widgetInfo);
        void onChatSent(LivechatWidgetResult<? extends LivechatWidgetMessage> result);
        void onChatRawMessageReceived(String rawMessage);
        void onChatViewChanged(LivechatWidgetView newActiveView);
        void onChatLoadingFinished(LivechatWidgetResult<Unit> result);
        void onChatWidgetThemeChanged(LivechatWidgetResult<String> result);
        void onChatConnectionResumed(LivechatWidgetResult<Unit> result);
        void onChatConnectionPaused(LivechatWidgetResult<Unit> result);
        void onChatLanguageChanged(LivechatWidgetResult<String> result);
        boolean onChatAttachmentPreviewOpened(String mimeType, String url, String filename);
        void onChatControlsVisibilityChanged(boolean inputVisible);
        void onChatThreadCreated(LivechatWidgetResult<? extends LivechatWidgetMessage> result);
        void onChatActiveThreadReceived(LivechatWidgetResult<LivechatWidgetThread> result);
        void onChatThreadsReceived(LivechatWidgetResult<LivechatWidgetThreads> result);
        void onChatThreadShown(LivechatWidgetResult<LivechatWidgetThread> result);
        void onChatThreadListShown(LivechatWidgetResult<Unit> result);
    }

    public interface ErrorsHandler {
        void handlerError(String error);
        void handlerWidgetError(String error);
        void handlerNoInternetConnectionError(boolean noInternetConnection);
        boolean handleError(InAppChatException e);
    }

    private final ErrorsHandler defaultErrorsHandler = new ErrorsHandler() {
        @Override
        public void handlerError(String error) {
            Log.e("InAppChat", error);
        }

        @Override
        public void handlerWidgetError(String error) {
            Log.e("InAppChat", error);
        }

        @Override
        public void handlerNoInternetConnectionError(boolean noInternetConnection) {
            Log.w("InAppChat", "no internet connection: " + noInternetConnection);
        }

        @Override
        public boolean handleError(InAppChatException e) {
            Log.e("InAppChat", e.getMessage());
            return true;
        }
    };

    private boolean withToolbar = true;
    private boolean withInput = true;
    private EventsListener eventsListener;
    private final StringBuilder sentMessages = new StringBuilder();

    /**
     * The theme is ignored in this stub, whereas the SDK fragment applies it to its chat widget.
     */
    public void setWidgetTheme(String widgetTheme) {
    }

    public void setWithToolbar(boolean withToolbar) {
        this.withToolbar = withToolbar;
    }

    public void setWithInput(boolean withInput) {
        this.withInput = withInput;
    }

    public void setEventsListener(EventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    /**
     * The handler is not kept in this stub, so nothing ever reaches it, unlike the SDK fragment,
     * which routes chat errors to it.
     */
    public void setErrorsHandler(ErrorsHandler errorsHandler) {
    }

    public ErrorsHandler getDefaultErrorsHandler() {
        return defaultErrorsHandler;
    }

    /**
     * Unlike the SDK fragment, which loads its chat widget and sends messages to the chat service,
     * this stub builds a plain native layout and keeps sent text only in sentMessages.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        if (withToolbar) {
            TextView back = new TextView(getContext());
            back.setText("←");
            back.setTextSize(20);
            back.setPadding(24, 24, 24, 24);
            back.setOnClickListener(v -> {
                if (eventsListener != null) {
                    eventsListener.onExitChatPressed();
                } else {
                    getParentFragmentManager().beginTransaction().remove(this).commit();
                }
            });
            root.addView(back);
        }

        ScrollView scroll = new ScrollView(getContext());
        TextView messages = new TextView(getContext());
        messages.setPadding(24, 24, 24, 24);
        messages.setText(sentMessages);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (withInput) {
            LinearLayout inputRow = new LinearLayout(getContext());
            EditText input = new EditText(getContext());
            Button send = new Button(getContext());
            send.setText("送出");
            send.setOnClickListener(v -> {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) return;
                sentMessages.append(text).append('\n');
                messages.setText(sentMessages);
                input.setText("");
                if (eventsListener != null) {
                    eventsListener.onChatSent(LivechatWidgetResult.success(new LivechatWidgetMessage()));
                }
            });
            inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            inputRow.addView(send);
            root.addView(inputRow);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (eventsListener != null) {
            // This stub reports the thread view and a successful load as soon as the view exists,
            // with no connection behind them; the SDK fragment reports these as its widget loads.
            eventsListener.onChatViewChanged(LivechatWidgetView.THREAD);
            eventsListener.onChatLoadingFinished(LivechatWidgetResult.success(Unit.INSTANCE));
        }
    }
}
