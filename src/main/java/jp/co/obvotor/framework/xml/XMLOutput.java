/*
 * Writes a UTF-8 XML file whose root element holds one empty element per XMLTag, with that tag's
 * attributes in list order. rootName and tagList must be filled before output is called, and the
 * file can be read back by XMLInput.
 */
package jp.co.obvotor.framework.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * XML出力クラス
 * <p>
 * ルートタグの下にタグのリストを1つずつ並べたXMLファイル（UTF-8）を書く。
 */
public class XMLOutput {

	/** ルートタグ名 */
	public String rootName;

	/** 出力するタグのリスト */
	public List<XMLTag> tagList = new ArrayList<XMLTag>();

	/**
	 * コンストラクタ
	 *
	 * @param rootName ルートタグ名
	 */
	public XMLOutput(String rootName) {
		this.rootName = rootName;
	}

	/**
	 * XMLファイルを書く（既にあれば上書きする）
	 * <p>
	 * 値が null の属性は空文字で書く。
	 *
	 * @param path 出力先ディレクトリ
	 * @param fileName ファイル名
	 * @throws IOException 書き込みに失敗した場合
	 */
	public void output(String path, String fileName) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(path, fileName));
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "UTF-8");
			// The declaration is written with standalone set to true.
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, rootName);
			for (XMLTag tag : tagList) {
				serializer.startTag(null, tag.name);
				for (XMLTagAttribute atb : tag.attributeList) {
					// A null value is written as an empty string, so it comes back from XMLInput
					// as "" rather than null.
					serializer.attribute(null, atb.name, atb.value == null ? "" : atb.value);
				}
				serializer.endTag(null, tag.name);
			}
			serializer.endTag(null, rootName);
			serializer.endDocument();
		} finally {
			// Runs even if serializing throws.
			out.close();
		}
	}
}
