/*
 * Shows short text messages in a bar laid over an activity's content, one at a time, optionally
 * with an action button and icon. The public show overloads wrap their arguments in a Message and
 * either display it at once or queue it while another message is up. Displaying a message fades
 * the bar in and schedules hideRunnable for 5000 ms later. When the fade-out ends, its listener
 * shows the next queued message or hides the bar. The Handler is created in init, so the
 * constructor has to run on a thread with a Looper, normally the UI thread.
 */
package net.simonvt.messagebar;

import android.app.Activity;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import java.util.LinkedList;

public class MessageBar
{
  private AlphaAnimation fadeInAnimation;
  private AlphaAnimation fadeOutAnimation;

  private OnMessageClickListener clickListener;

  private Handler handler;

  private View container;
  private TextView messageView;
  private TextView actionView;

  /**
   * Stays true from the moment a message is shown until a fade-out finds the queue empty,
   * including during the fade-out itself, so messages added meanwhile are queued and shown next.
   */
  private boolean showing;

  private LinkedList<Message> messages = new LinkedList<Message>();

  /**
   * Cleared by an action click, so a second tap during the fade-out does nothing.
   */
  private Message currentMessage;

  public MessageBar(Activity activity)
  {
    ViewGroup content = (ViewGroup)activity.findViewById(android.R.id.content);
    // Inflating with content as the root attaches the bar layout to the activity's content frame,
    // on top of the views already there.
    init(activity.getLayoutInflater().inflate(R.layout.message_bar, content));
  }

  private void show(Message message, boolean immediate)
  {
    showing = true;
    container.setVisibility(View.VISIBLE);
    currentMessage = message;
    messageView.setText(message.message);
    // With an action the text is left-aligned to make room for the button; without one it is
    // centered and the button is removed from the layout.
    if (message.action != null)
    {
      messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      actionView.setVisibility(View.VISIBLE);
      actionView.setText(message.action);
      // An icon of 0 gives no left drawable, and 0 is what the shorter show overloads pass.
      actionView.setCompoundDrawablesWithIntrinsicBounds(message.icon, 0, 0, 0);
    }
    else
    {
      messageView.setGravity(Gravity.CENTER);
      actionView.setVisibility(View.GONE);
    }
    // A zero duration makes the bar appear at once; otherwise it fades in over 600 ms.
    if (immediate)
      fadeInAnimation.setDuration(0L);
    else
      fadeInAnimation.setDuration(600L);
    container.startAnimation(fadeInAnimation);
    // The hide is timed from the start of the fade-in, so with the 600 ms fade the message is
    // fully visible for about 4400 ms.
    handler.postDelayed(hideRunnable, 5000L);
  }

  private void init(View view)
  {
    container = view.findViewById(R.id.mb__messagebar);
    container.setVisibility(View.GONE);
    messageView = ((TextView)view.findViewById(R.id.mb__messagebar_message));
    actionView = ((TextView)view.findViewById(R.id.mb__messagebar_action));
    actionView.setOnClickListener(actionClickListener);
    fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
    fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
    fadeOutAnimation.setDuration(600L);
    Animation.AnimationListener fadeOutListener = new Animation.AnimationListener(){
      public void onAnimationEnd(Animation animation)
      {
        // Chaining from here keeps messages in arrival order, because each queued message starts
        // only after the previous fade-out has finished.
        Message message = messages.poll();
        if (message != null)
        {
          show(message);
          return;
        }else{
          currentMessage = null;
          container.setVisibility(View.GONE);
          showing = false;
        }
      }

      public void onAnimationRepeat(Animation animation)
      {
      }

      public void onAnimationStart(Animation animation)
      {
      }
    };
    fadeOutAnimation.setAnimationListener(fadeOutListener);
    handler = new Handler();
  }

  private void show(Message message)
  {
    show(message, false);
  }

  public void setOnClickListener(OnMessageClickListener listener)
  {
    clickListener = listener;
  }

  public void show(String msg)
  {
    show(msg, null);
  }

  public void show(String msg, String action)
  {
    show(msg, action, 0);
  }

  public void show(String msg, String action, int iconRes)
  {
    show(msg, action, iconRes, null);
  }

  public void show(String msg, String action, int iconRes, Parcelable extra)
  {
    Message message = new Message(msg, action, iconRes, extra);
    // While a message is showing or fading out, new messages wait in FIFO order instead of
    // replacing it.
    if (showing)
      messages.add(message);
    else
      show(message);
  }

  private final View.OnClickListener actionClickListener = new View.OnClickListener()
  {
    public void onClick(View view)
    {
      // Without a listener a tap is ignored and the message waits for its scheduled hide.
      if ((clickListener != null) && (currentMessage != null))
      {
        clickListener.onMessageClick(currentMessage.extra);
        currentMessage = null;
        // The pending hide is removed before running it directly; otherwise it would fire later
        // and cut the next message short.
        handler.removeCallbacks(hideRunnable);
        hideRunnable.run();
      }
    }
  };

  private final Runnable hideRunnable = new Runnable()
  {
    public void run()
    {
      container.startAnimation(fadeOutAnimation);
    }
  };

  public interface OnMessageClickListener
  {
    void onMessageClick(Parcelable extra);
  }

  private static class Message
    implements Parcelable
  {
    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>()
    {
      public MessageBar.Message createFromParcel(Parcel parcel)
      {
        return new MessageBar.Message(parcel);
      }

      public MessageBar.Message[] newArray(int size)
      {
        return new MessageBar.Message[size];
      }
    };
    final String action;
    final int icon;
    final String message;
    final Parcelable extra;

    public Message(String message, String action, int icon, Parcelable extra)
    {
      this.message = message;
      this.action = action;
      this.icon = icon;
      this.extra = extra;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: message, action, icon, extra.
     */
    public Message(Parcel in)
    {
      message = in.readString();
      action = in.readString();
      icon = in.readInt();
      extra = in.readParcelable(getClass().getClassLoader());
    }

    public int describeContents()
    {
      return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
      dest.writeString(message);
      dest.writeString(action);
      dest.writeInt(icon);
      dest.writeParcelable(extra, 0);
    }
  }
}
