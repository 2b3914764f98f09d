package jp.co.obvotor.framework.dialog;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jp.co.obvotor.framework.R;

/**
 * 数字入力ダイアログ
 *
 */
public class NumberPickerDialog extends Builder implements OnClickListener, android.view.View.OnClickListener {

	/** リスナ */
	private NumberPickerListener listener;

	/**
	 * 最大値
	 */
	private long max;

	/**
	 * 最小値
	 */
	private long min;

	/**
	 * 数字表示テキストボックス
	 */
	private TextView txvNumber;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param title タイトル（文字列リソース）
	 * @param listener リスナ（引数１はOKボタンで<code>true</code>、キャンセルボタンで<code>false</code>、引数２は設定数字）
	 * @param init 表示初期値
	 * @param max 数値上限値
	 * @param min 数値下限値
	 */
	public NumberPickerDialog(Context context, int title, NumberPickerListener listener, long init, long max, long min, boolean isCancelable) {
		this(context, context.getString(title), listener, init, max, min, isCancelable);
	}

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param title タイトル
	 * @param listener リスナ（引数１はOKボタンで<code>true</code>、キャンセルボタンで<code>false</code>、引数２は設定数字）
	 * @param init 表示初期値
	 * @param max 数値上限値
	 * @param min 数値下限値
	 */
	public NumberPickerDialog(Context context, String title, NumberPickerListener listener, long init, long max, long min, boolean isCancelable) {

		super(context);

		// The title text is shown as the message, not as the window title.
		setMessage(title);

		View view = LayoutInflater.from(context).inflate(R.layout.number_picker, null);

		view.findViewById(R.id.btnUp).setOnClickListener(this);
		view.findViewById(R.id.btnDown).setOnClickListener(this);

		setView(view);

		this.listener = listener;

		// max and txvNumber must be set before setTxtNumber, which prints max.
		this.max = max;

		this.min = min;

		this.txvNumber = (TextView) view.findViewById(R.id.txvNumber);

		// init is not clamped to min or max.
		setTxtNumber(init);

		setCancelable(isCancelable);

		// The OK label sits on the negative button, so OK reports true and the cancel label
		// reports false, as NumberPickerListener describes.
		setPositiveButton(android.R.string.cancel, this);
		setNegativeButton(android.R.string.ok, this);

		create();

		show();

	}

	/**
	 * 数字表示を設定する
	 * @param number 数字
	 */
	private void setTxtNumber(long number) {

		// The text has the form "number/max": 3 with max 10 shows "3/10".
		this.txvNumber.setText(String.valueOf(number) + "/" + max);

	}

	/**
	 * 数字表示テキストを取得する
	 *
	 * @return 数字表示テキスト
	 */
	private long getTxtNumber() {

		// This reads the part before "/", so "3/10" gives 3. The text must keep the format
		// setTxtNumber writes.
		return Long.parseLong(this.txvNumber.getText().toString().split("/")[0]);

	}

	/**
	 * クリック
	 * @param dialog ダイアログ
	 * @param id ID
	 */
	public void onClick(DialogInterface dialog, int id) {

		boolean isOkClick = false;

		switch (id) {
		// There is no break: negative sets isOkClick and falls through to call the listener.
		case AlertDialog.BUTTON_NEGATIVE:
			isOkClick = true;
		case AlertDialog.BUTTON_POSITIVE:
			if (this.listener != null) {
				this.listener.click(isOkClick, getTxtNumber());
			}
		}

		dialog.cancel();
	}

	/**
	 * クリック（＋とーボタンのクリック）
	 * @param view コントロール
	 */
	public void onClick(View view) {

		long number = getTxtNumber();

		if (view.getId() == R.id.btnUp) {
			// Up and Down stop at the bounds, but an initial value outside them is not pulled back
			// in.
			if (number < this.max) {
				number++;
			}
		} else if (view.getId() == R.id.btnDown) {
			if (number > this.min) {
				number--;
			}
		}

		setTxtNumber(number);

	}

	/**
	 * 数字選択時ダイアログリスナ
	 *
	 */
	public interface NumberPickerListener {
		/**
		 * @param isOkClick OKボタン：<code>true</code>、キャンセルボタン：<code>false</code>
		 * @param number 設定数字
		 */
	    public void click(boolean isOkClick, long number);
	}

}
