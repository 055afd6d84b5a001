package net.simonvt.messagebar;

import android.app.Activity;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import java.util.LinkedList;

public class MessageBar
{
  private AlphaAnimation i;
  private AlphaAnimation j;

  private OnMessageClickListener g;

  private Handler h;

  private View a;
  private TextView b;
  private TextView c;

  private boolean f;

  private LinkedList<Message> d = new LinkedList();

  private Message e;

  public MessageBar(Activity activity)
  {
    ViewGroup content = (ViewGroup)activity.findViewById(16908290);
    a(activity.getLayoutInflater().inflate(2130903072, content));
  }

  private void a(Message message, boolean immediate)
  {
    this.f = true;
    this.a.setVisibility(View.VISIBLE);
    this.e = message;
    this.b.setText(message.a);
    if (message.b != null)
    {
      this.b.setGravity(19);
      this.c.setVisibility(View.VISIBLE);
      this.c.setText(message.b);
      this.c.setCompoundDrawablesWithIntrinsicBounds(message.c, 0, 0, 0);
    }
    else
    {
      this.b.setGravity(17);
      this.c.setVisibility(View.GONE);
    }
    if (immediate)
      this.i.setDuration(0L);
    else
      this.i.setDuration(600L);
    this.a.startAnimation(this.i);
    this.h.postDelayed(this.l, 5000L);
  }

  private void a(View view)
  {
    this.a = view.findViewById(2131623943);
    this.a.setVisibility(View.GONE);
    this.b = ((TextView)view.findViewById(2131623944));
    this.c = ((TextView)view.findViewById(2131623942));
    this.c.setOnClickListener(this.k);
    this.i = new AlphaAnimation(0.0F, 1.0F);
    this.j = new AlphaAnimation(1.0F, 0.0F);
    this.j.setDuration(600L);
    Animation.AnimationListener fadeOutListener = new Animation.AnimationListener(){
      public void onAnimationEnd(Animation animation)
      {
        MessageBar.Message message = (MessageBar.Message)MessageBar.this.d.poll();
        if (message != null)
        {
          MessageBar.this.a(message);
          return;
        }else{
          MessageBar.this.e = null;
          MessageBar.this.a.setVisibility(View.GONE);
          MessageBar.this.f = false;
        }
      }

      public void onAnimationRepeat(Animation animation)
      {
      }

      public void onAnimationStart(Animation animation)
      {
      }
    };
    this.j.setAnimationListener(fadeOutListener);
    this.h = new Handler();
  }

  private void a(Message message)
  {
    this.a(message, false);
  }

  public void setOnClickListener(OnMessageClickListener listener)
  {
    g = listener;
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
    if (f)
      d.add(message);
    else
      a(message);
  }

  private final View.OnClickListener k = new View.OnClickListener()
  {
    public void onClick(View view)
    {
      if ((MessageBar.this.g != null) && (MessageBar.this.e != null))
      {
        MessageBar.this.g.onMessageClick(MessageBar.this.e.d);
        MessageBar.this.e = null;
        MessageBar.this.h.removeCallbacks(MessageBar.this.l);
        MessageBar.this.l.run();
      }
    }
  };

  private final Runnable l = new Runnable()
  {
    public void run()
    {
      MessageBar.this.a.startAnimation(MessageBar.this.j);
    }
  };

  public static abstract interface OnMessageClickListener
  {
    public abstract void onMessageClick(Parcelable extra);
  }

  private static class Message
    implements Parcelable
  {
    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator()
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
    final String b;
    final int c;
    final String a;
    final Parcelable d;

    public Message(String message, String action, int icon, Parcelable extra)
    {
      a = message;
      b = action;
      c = icon;
      this.d = extra;
    }

    public Message(Parcel in)
    {
      a = in.readString();
      b = in.readString();
      c = in.readInt();
      d = in.readParcelable(getClass().getClassLoader());
    }

    public int describeContents()
    {
      return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
      dest.writeString(a);
      dest.writeString(b);
      dest.writeInt(c);
      dest.writeParcelable(d, 0);
    }
  }
}
