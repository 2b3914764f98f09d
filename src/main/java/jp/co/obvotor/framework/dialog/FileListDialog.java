package jp.co.obvotor.framework.dialog;

/**
 * ファイル選択ダイアログの定数
 *
 */
public class FileListDialog {

	/** サウンドファイルの拡張子（ドット付き、大文字小文字を区別する） */
	public static final String[] SOUND_FILE_EXTENTION = {".mp3", ".ogg", ".wav", ".mid", ".m4a", ".aac", ".flac"};
}
