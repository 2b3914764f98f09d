package jp.co.obvotor.framework.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * XMLタグクラス
 */
public class XMLTag {

	/** タグ名 */
	public String name;

	/** 属性のリスト（出力順） */
	public List<XMLTagAttribute> attributeList = new ArrayList<XMLTagAttribute>();

	/**
	 * コンストラクタ
	 *
	 * @param name タグ名
	 */
	public XMLTag(String name) {
		this.name = name;
	}
}
