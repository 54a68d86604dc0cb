package app.itemrequest.binding;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.NetworkDispatcher;

/**
 * Each constructor fills the fields with different types, listed below in constructor order.
 */
public final class ViewHolder {
    public final Object container;        // ConstraintLayout, LinearLayout or AtomicInteger
    public final Object actionButton;     // MaterialButton, MaterialCardView or HashSet
    public final Object pendingQueue;     // View, MaterialCheckBox or PriorityBlockingQueue
    public final Object inputField;       // TextInputEditText, ContentTextView or PriorityBlockingQueue
    public final Object recyclerView;     // EmptyRecyclerView, LabelTextView or Network
    public final Object thumbnail;        // ImageView, LabelTextView or Cache
    public final Object imageView;        // ImageView, LabelTextView or ExecutorDelivery
    public final Object taskList;         // ImageView, ContentTextView or NetworkDispatcher[]
    public Object titleText;              // ContentTextView; not set by the last constructor
    public final Object inputLayout;      // TextInputLayout, ContentTextView or ArrayList
    public final Object subtitleText;     // ContentTextView or ArrayList

    /**
     * Arguments are stored exactly as given, with no null checks.
     */
    public ViewHolder(ConstraintLayout container, MaterialButton actionButton,
                      View pendingQueue, TextInputEditText inputField,
                      EmptyRecyclerView recyclerView, ImageView thumbnail,
                      ImageView imageView, ImageView taskList,
                      ContentTextView titleText, TextInputLayout inputLayout,
                      ContentTextView subtitleText) {
        this.container = container;
        this.actionButton = actionButton;
        this.pendingQueue = pendingQueue;
        this.inputField = inputField;
        this.recyclerView = recyclerView;
        this.thumbnail = thumbnail;
        this.imageView = imageView;
        this.taskList = taskList;
        this.titleText= titleText;
        this.inputLayout = inputLayout;
        this.subtitleText = subtitleText;
    }

    /**
     * Parameter order differs from the first constructor: titleText and subtitleText come fourth
     * and fifth, right after pendingQueue.
     */
    public ViewHolder(LinearLayout container, MaterialCardView actionButton,
                      MaterialCheckBox pendingQueue, ContentTextView titleText,
                      ContentTextView subtitleText, ContentTextView inputField,
                      LabelTextView recyclerView, LabelTextView thumbnail,
                      LabelTextView imageView, ContentTextView taskList,
                      ContentTextView inputLayout) {
        this.container = container;
        this.actionButton = actionButton;
        this.pendingQueue = pendingQueue;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.inputField = inputField;
        this.recyclerView = recyclerView;
        this.thumbnail = thumbnail;
        this.imageView = imageView;
        this.taskList = taskList;
        this.inputLayout = inputLayout;
    }

    /**
     * Valid only on an instance from the Network constructor, where inputLayout is an
     * ArrayList; on any other instance the cast throws. The list's own monitor is held while
     * reading. An empty list returns normally.
     */
    public void peekFirst() {
        synchronized ((ArrayList) inputLayout) {
            Iterator iterator = ((ArrayList) inputLayout).iterator();
            if (iterator.hasNext()) {
                // Any entry fails: a null one with a NullPointerException, others with a cast error.
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    /**
     * titleText is left null here, which compiles only because it is the one non-final field. Each
     * instance gets its own fresh counter, set, queues and lists. The delivery is bound to a
     * Handler on the main looper.
     */
    public ViewHolder(Network loader, Cache cache) {
        ExecutorDelivery delivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
        container = new AtomicInteger();
        actionButton = new HashSet<>();
        pendingQueue = new PriorityBlockingQueue<>();
        inputField = new PriorityBlockingQueue<>();
        subtitleText = new ArrayList<>();
        inputLayout = new ArrayList<>();
        recyclerView = loader;
        thumbnail = cache;
        // Creates four slots, all null until something fills them.
        taskList = new NetworkDispatcher[4];
        imageView = delivery;
    }
}
