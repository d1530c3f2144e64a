/*
 * A full-screen splash dialog with a progress bar, a tips text and a logo, shown while the game
 * loads. showSplash records the start time and starts a once-per-second refresh loop on a
 * main-looper Handler. setPercent updates progress directly and asks to hide at 100. dismissSplash
 * enforces a minimum display time by posting the hide message at once or with a delay, and
 * handling that message stops the refresh loop and dismisses the dialog. The views are looked up
 * in onCreate, so setters that touch them need the dialog shown first.
 */
package demo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kr.qzjsn1.R;
import com.sdk.utils.AppPack;
import com.sdk.utils.MyLogUtils;

/**
 * 自定义Dialog class
 */
public class SplashDialog extends Dialog {

	private static final String TAG = "SplashDialog";

	// 最短显示时长
	private long mLeastShowTime = 2;

	// 开始时间
	private long mStartTime;

	// 根布局
	private View mLayout;

	// 说明图片
	private ImageView initLogoImage;

	// 进度条
	private ProgressBar progressBar;

	// 加载说明信息
	private TextView mTipsView;

	// 加载说明文字
	private String[] mTips = {};

	/**
	 * Position in mTips used by the refresh loop; it wraps to 0 once it passes the end.
	 */
	private int mIndex = 0;

	/**
	 * Kept within 0..100 by setPercent and read by every refresh tick.
	 */
	private int mPercent = 0;

	private int mFontColor;

	private Context mContext;

	public SplashDialog(Context context) {
		super(context, R.style.Splash);
		this.mContext = context;
	}

	public void setTips(String[] tips) {
		this.mTips = tips;
	}

	/**
	 * Clamps the value, so 130 becomes 100 and -5 becomes 0. Reaching 100 starts dismissal by
	 * itself, subject to the minimum display time.
	 */
	@SuppressLint("SetTextI18n")
	public void setPercent(int percent) {
		this.mPercent = percent;
		if (this.mPercent > 100) {
			this.mPercent = 100;
		}
		if (this.mPercent <0) {
			this.mPercent = 0;
		}
		if (mTips.length > 0) {
			if (this.mIndex >= this.mTips.length) {
				this.mIndex = 0;
			}
			mTipsView.setText("Loading... (" + this.mPercent + "%)");
		}
		progressBar.setProgress(mPercent);
		if (this.mPercent == 100) {
			dismissSplash();
		}
	}

	public void setFontColor(int fontColor) {
		mTipsView.setTextColor(fontColor);
	}

	public void setBackgroundColor(int bg) {
		mLayout.setBackgroundColor(bg);
	}

	/**
	 * show() triggers onCreate, which finds the views before the first refresh message uses them;
	 * mStartTime is read later by dismissSplash.
	 */
	public void showSplash() {
		show();
		this.mStartTime = System.currentTimeMillis();
		this.mSplashHandler.sendEmptyMessage(WHAT_UPDATE);
		MyLogUtils.e(TAG, "SHOWSPLASH========healthy=======");
	}

	/**
	 * With the 2-second minimum, 500 ms after showSplash the hide is posted with a 1500 ms delay,
	 * while at 2500 ms it is sent at once.
	 */
	public void dismissSplash() {
		long elapsed = System.currentTimeMillis() - this.mStartTime;
		if (elapsed >= this.mLeastShowTime * 1000) {
			this.mSplashHandler.sendEmptyMessage(WHAT_HIDESPLASH);
		} else {
			this.mSplashHandler.sendEmptyMessageDelayed(WHAT_HIDESPLASH, this.mLeastShowTime * 1000 - elapsed);
		}
	}

	/**
	 * 创建splash对话框界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_dialog);
		this.mTipsView = findViewById(R.id.tipsView);
		AppPack.patchTextViewLongClick(this.mTipsView);
		this.progressBar = findViewById(R.id.progressBar);
		this.mLayout = findViewById(com.q1.sdk.R.id.layout);
		addLogo();
	}

	private static final int WHAT_UPDATE = 0;// 改变显示界面
	private static final int WHAT_HIDESPLASH = 1;// 隐藏SplashDialog
	/**
	 * Bound to the main looper, so view updates run on the UI thread whichever thread posts the
	 * messages.
	 */
	Handler mSplashHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case WHAT_UPDATE: {
					int length = mTips.length;
					// Any pending update is removed before rescheduling, so only one refresh chain
					// exists even if showSplash is called twice.
					mSplashHandler.removeMessages(WHAT_UPDATE);
					if (length > 0) {
						if (mIndex >= length) {
							mIndex = 0;
						}
						mTipsView.setText(mTips[mIndex] + "("+ mPercent + "%)");
						mTipsView.setText("Loading... ("+ mPercent + "%)");
						progressBar.setProgress(mPercent);
						mIndex++;
					}

					// The loop reschedules itself every 1000 ms even with no tips, and ends only
					// when its messages are removed.
					mSplashHandler.sendEmptyMessageDelayed(WHAT_UPDATE, 1000);

				}
				break;
				case WHAT_HIDESPLASH: {
					MyLogUtils.e(TAG, "HIDESPLASH======healthy==========");
					// Both kinds of message are cleared, so neither a queued refresh nor a second
					// hide runs after dismissal.
					mSplashHandler.removeMessages(WHAT_UPDATE);
					mSplashHandler.removeMessages(WHAT_HIDESPLASH);
					SplashDialog.this.dismiss();
				}
				break;
				default:
					break;
			}
		}

	};

	/**
	 * 加载说明图片
	 */
	private void addLogo() {
		// Adds the logo at most once. If the layout is not a RelativeLayout, the cast fails and
		// initLogoImage is reset to null, so a later call can try again.
		if(initLogoImage != null) {
			return;
		}

		try {
			initLogoImage = new ImageView(mContext);
			ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			initLogoImage.setImageResource(R.drawable.healthy);

			((RelativeLayout) mLayout).addView(initLogoImage, p);
		} catch (Exception e) {
			e.printStackTrace();
			initLogoImage = null;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is consumed so the user cannot close the splash while loading.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void showTextInfo(boolean show) {
		mTipsView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
