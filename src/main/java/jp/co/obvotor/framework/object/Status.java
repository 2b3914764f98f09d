package jp.co.obvotor.framework.object;

/**
 * ステータスを表すマーカーインタフェース<br>
 * <br>
 * 各画面のステータス列挙型が実装する
 */
public interface Status {
}
