/*
 * Runs a chat-style feedback page: messages are stored in the stat store, read back through a
 * cursor into FeedbackAdapter, and the list is kept scrolled to its last row. Sending clears the
 * input and, on a ThreadHelper worker, inserts the message and sends it through NoteManager. The
 * worker then updates the same row with the reply, or with an empty value and the failure time if
 * sending fails. A Handler built on the main thread takes message 0 from the worker after each
 * store write and scrolls to the bottom. The cursor opened in onActivityCreated is closed in
 * onDestroy.
 */
package com.selrorix.homepage.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.NoteManager;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StatStore;
import com.fenrovel.component.provider.tools.KeyValueHolder;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.adapter.FeedbackAdapter;
import com.selrorix.homepage.view.InputEditText;
import com.selrorix.homepage.view.Titlebar;

public class AdviceFeedbackFragment extends SelrorixFragment implements View.OnClickListener {
    static Logger logger = LoggerFactory.getLogger(AdviceFeedbackFragment.class);

    /**
     * Selects the last adapter position, so 5 rows select index 4; with no rows the selection
     * asked for is -1.
     */
    final void scrollToBottom() {
        int count = adapter.getCount();
        listView.setSelection(count - 1);
    }

    StatStore feedbackStore;

    @Override
    public boolean backUp() {
        getFragmentManager().popBackStack();
        return false;
    }

    private View.OnClickListener backListener = new AdviceFeedbackHelpListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titlebar = (Titlebar) getActivity().findViewById(R.id.advice_feedback_title_bar);
        titlebar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, backListener);
        titlebar.setTitle(getResources().getString(R.string.advice_feedback));

        sendImage = (ImageView) getActivity().findViewById(R.id.feedback_send_image);
        sendImage.setOnClickListener(this);

        inputText = (InputEditText) getActivity().findViewById(R.id.input_text);

        listView = (ListView) getActivity().findViewById(R.id.feedback_listview);

        // The store is fetched from the registry only while the field is still null, so one set
        // earlier is kept.
        if (feedbackStore == null) {
            feedbackStore = ProviderRegistry.getDatabase().getStatStore();
        }

        // This fragment owns the cursor from getAll; it feeds the adapter and is closed in
        // onDestroy.
        cursor = feedbackStore.getAll();

        adapter = new FeedbackAdapter(getActivity(), cursor, true);
        listView.setAdapter(adapter);
        // Created here on the main thread so that messages posted from the worker run
        // scrollToBottom on the UI thread; only what == 0 has an effect.
        handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        scrollToBottom();
                        break;
                    default:
                        break;
                }
            }
        };
        // 刷新数据
        adapter.notifyDataSetChanged();

        // Gaining focus scrolls the list by its measured height minus its laid-out height; losing
        // focus hides the soft keyboard from the input's window.
        inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public final void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int measuredHeight = listView.getMeasuredHeight();
                    int height = listView.getHeight();
                    listView.scrollTo(measuredHeight - height, 0);
                } else {
                    InputMethodManager in = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
                }
            }
        });

        NoteManager.getNoteData().prepareNotes();

        scrollToBottom();

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.feedback_send_image) {
            final String text = inputText.getText().toString();
            // Only non-empty text is sent; an empty input shows the tip toast instead.
            if (text == null || text.length() > 0) {
                inputText.setText(null);
                // The time is taken on the UI thread, so the stored message carries the click time
                // rather than the time of the insert.
                final long currentTimeMillis = System.currentTimeMillis();
                ThreadHelper.getInstance().execute(new Runnable() {
                    public final void run() {
                        final long rowId = feedbackStore.insertMessage(currentTimeMillis, text);
                        // This first scroll shows the locally stored message before the network
                        // send completes.
                        handler.sendEmptyMessage(0);

                        try {
                            KeyValueHolder send = NoteManager.getInstance().sendNote(text);
                            // The rowId from the insert ties the reply's value and key to the same
                            // stored message.
                            feedbackStore.update(rowId, send.getValue(), send.getKey());
                            handler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            // On any exception the row still gets updated, with an empty value and
                            // the current time as key, and the error is logged.
                            feedbackStore
                                    .update(rowId, "", String.valueOf(System.currentTimeMillis()));
                            logger.error("",e);
                        }

                    }
                });
            } else {
                IntentHelper.makeToast(
                        getActivity(),
                        getActivity().getResources()
                                .getString(R.string.feedback_tip_input_text),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_advice_feedback_fragment, container, false);
    }

    private Titlebar titlebar;
    private ImageView sendImage;
    InputEditText inputText;
    Handler handler;

    ListView listView;
    private Cursor cursor;
    private FeedbackAdapter adapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cursor is closed only if it exists and is still open.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
