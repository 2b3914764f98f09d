package jp.co.obvotor.framework.xml;

/**
 * XMLタグの属性クラス
 */
public class XMLTagAttribute {

	/** 属性名 */
	public String name;

	/** 値 */
	public String value;
}
