/*
 * Reads a UTF-8 XML file with a pull parser and turns each element directly under the root into an
 * XMLTag carrying its attributes in document order. Text content and deeper elements are skipped,
 * which matches the shape XMLOutput writes.
 */
package jp.co.obvotor.framework.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * XML入力クラス
 * <p>
 * XMLOutput が書いたファイルを読み、ルートタグ直下のタグをリストにする。
 */
public class XMLInput {

	/** 読み込んだタグのリスト（ファイル順） */
	public List<XMLTag> tagList = new ArrayList<XMLTag>();

	/**
	 * XMLファイルを読み、ルートタグ直下のタグを tagList に追加する
	 *
	 * @param path 入力元ディレクトリ
	 * @param fileName ファイル名
	 * @throws IOException 読み込みに失敗した場合
	 * @throws XmlPullParserException XMLが不正な場合
	 */
	public void input(String path, String fileName) throws IOException, XmlPullParserException {
		FileInputStream in = new FileInputStream(new File(path, fileName));
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int eventType = parser.getEventType();
					eventType != XmlPullParser.END_DOCUMENT;
					eventType = parser.next()) {
				// ルートタグ直下のタグを1件とする
				if (eventType == XmlPullParser.START_TAG && parser.getDepth() == 2) {
					// Depth 2 is a direct child of the root. tagList is appended to and never
					// cleared, so a second call adds after the first file's tags.
					XMLTag tag = new XMLTag(parser.getName());
					for (int ii = 0; ii < parser.getAttributeCount(); ii++) {
						XMLTagAttribute atb = new XMLTagAttribute();
						atb.name = parser.getAttributeName(ii);
						atb.value = parser.getAttributeValue(ii);
						tag.attributeList.add(atb);
					}
					tagList.add(tag);
				}
			}
		} finally {
			// Runs even when parsing throws, so the stream is closed on every path.
			in.close();
		}
	}
}
