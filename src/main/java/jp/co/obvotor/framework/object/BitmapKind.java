package jp.co.obvotor.framework.object;

/**
 * Bitmapの種別を表すマーカーインタフェース<br>
 * <br>
 * FunctionAndroid.getBitmapMapのキーとなる列挙型が実装する
 */
public interface BitmapKind {
}
