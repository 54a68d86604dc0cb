package callbacks;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.PersonSuggestionAdapter;
import com.jaltetec.didgah.chipsview.TokenSuggestionFilter;

/**
 * Handler callback chosen by kind. Kind 1 serves a TokenSuggestionFilter in delayed mode: a query
 * (message 1) still typed when its delay runs out goes to the adapter's listener to search for.
 */
public final class HandlerCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public HandlerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (kind != 1 || message.what != 1) {
            return false;
        }
        PersonSuggestionAdapter adapter = ((TokenSuggestionFilter) target).adapter;
        CharSequence query = (CharSequence) message.obj;
        if (adapter.itemListener != null && TextUtils.equals(query, adapter.lastFilterText)) {
            adapter.itemListener.onSearchChanged(query);
        }
        return true;
    }
}
