package jp.co.obvotor.framework.object;

/**
 * 独自の例外
 *
 */
public class CustomException extends Exception {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ
	 *
	 * @param message
	 *            例外のメッセージ
	 */
	public CustomException(String message) {
		// Passes the message on so that getMessage() returns it.
		super(message);
	}
}
