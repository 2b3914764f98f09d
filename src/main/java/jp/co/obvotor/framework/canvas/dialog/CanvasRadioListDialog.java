/*
 * Turns the list dialog into a single-choice list: each row shows a check or uncheck image, one
 * row key is held as the current choice, and an optional strip of action buttons sits at the
 * bottom. The constructor shrinks the rows so the title, rows and bottom strip fit the height.
 * show draws the parent's title and rows first, then the images and bottom buttons, refilling both
 * range lists. A touch goes to getSelectKey, which returns a bottom button's key or else moves the
 * choice to the touched row.
 */
package jp.co.obvotor.framework.canvas.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.obvotor.framework.FrameworkConst;
import jp.co.obvotor.framework.R;
import jp.co.obvotor.framework.canvas.ButtonRange;
import jp.co.obvotor.framework.canvas.CanvasParam;
import jp.co.obvotor.framework.function.FunctionAndroid;

/**
 * 多肢選択ダイアログ(ラジオボタン)
 */
public class CanvasRadioListDialog extends CanvasListDialog {

    /** 選択されているボタンキー */
    public ButtonRange.ButtonKey selectKey;

    /** 下部ボタン */
    public LinkedHashMap<ButtonRange.ButtonKey, String> underButtonMap;
    /** 下部ボタン */
    public List<ButtonRange> underButtonRangeList;

    /** チェックボタン画像 */
    private Map<Boolean, Bitmap> checkBitmapMap;

    /** 下部のアクションボタンの高さ */
    private float underButtonHeight;

    /** 下部アクションボタンの幅 */
    private float dialogButtonWidth;

    /**
     * コンストラクタ
     *
     * @param width 各種幅
     * @param height 各種高さ
     * @param x X座標
     * @param y Y座標
     * @param msg メッセージ
     * @param buttonMap ボタンMAP
     * @param underButtonMap 下部ボタンMAP
     * @param param CanvasDialogのパラメータ
     */
    public CanvasRadioListDialog(Context context, float width, float height, float x, float y, String msg, LinkedHashMap<ButtonRange.ButtonKey, String> buttonMap, LinkedHashMap<ButtonRange.ButtonKey, String> underButtonMap, CanvasParam param) {
        // The parent sets listItemHeight without knowing about the bottom strip; it is recomputed
        // below.
        super(width, height, x, y, msg, buttonMap, param);
        this.underButtonMap = underButtonMap;

        // Rows share what is left after the title band and the bottom strip, e.g. height 800 with
        // neither and 4 items gives 200 per row.
        float buttonHeight = height;
        if(msg != null) {
            buttonHeight -= FrameworkConst.CANVAS_DIALOG_TITLE_HEIGHT;
        }
        if(underButtonMap != null) {
            buttonHeight -= FrameworkConst.CANVAS_BUTTON_HEIGHT;
        }

        if(buttonMap != null) {
            // The first key in insertion order starts selected, so a row is marked from the first
            // show.
            selectKey = buttonMap.keySet().toArray(new ButtonRange.ButtonKey[buttonMap.size()])[0];
            listItemHeight = (buttonHeight) / buttonMap.size();

            // Both images are loaded once at twice the text height and looked up by whether their
            // row is the selected one.
            float radioSize = FunctionAndroid.getPaintTextHeight(pntText) * 2;
            checkBitmapMap = new HashMap<Boolean, Bitmap>(2);
            checkBitmapMap.put(true, FunctionAndroid.getImage(context, R.drawable.check, radioSize));
            checkBitmapMap.put(false, FunctionAndroid.getImage(context, R.drawable.uncheck, radioSize));
        }

        if(underButtonMap != null) {
            underButtonHeight = FrameworkConst.CANVAS_BUTTON_HEIGHT;
            // This field is separate from the parent's private field of the same name and sizes
            // only the bottom strip, whose buttons split the width evenly.
            dialogButtonWidth = width / underButtonMap.size();
        }
    }

    /**
     * アイテムを選択
     *
     * @param tX X軸
     * @param tY Y軸
     */
    public void selectItem(float tX, float tY) {
        // Only rows drawn by the latest show can match; a touch outside every row leaves the
        // choice unchanged.
        ButtonRange.ButtonKey buttonKey = getSelectKey(buttonRangeList, tX, tY);
        if(buttonKey != null) {
            selectKey = buttonKey;
        }
    }

    /**
     * 選択されているボタンキーを取得
     *
     * @param tX X軸
     * @param tY Y軸
     * @return ボタンキー
     */
    @Override
    public ButtonRange.ButtonKey getSelectKey(float tX, float tY) {

        // Bottom buttons are tested first; this calls the list-taking overload, so it does not
        // recurse into this method.
        ButtonRange.ButtonKey buttonKey = getSelectKey(underButtonRangeList, tX, tY);
        if(buttonKey == null) {
            // A miss on the bottom strip is treated as a possible row tap, and null is returned
            // even when the choice changes, so callers read selectKey for the current choice.
            selectItem(tX, tY);
        }
        return buttonKey;
    }

    /**
     * ダイアログ表示
     *
     * @param canvas 描画対象キャンバス
     * @return ボタン範囲リスト
     */
    @Override
    public List<ButtonRange> show(Canvas canvas) {
        // The parent's show draws the title and rows and refills the buttonRangeList field; the
        // returned list is that same list, with index i matching the i-th key.
        List<ButtonRange> buttonRangeList = super.show(canvas);

        underButtonRangeList = new ArrayList<>();
        float textHeight = FunctionAndroid.getPaintTextHeight(pntText);
        if(buttonMap != null && selectKey != null) {
            ButtonRange.ButtonKey[] keyAry = buttonMap.keySet().toArray(new ButtonRange.ButtonKey[buttonMap.size()]);
            for(int i  = 0; i < buttonMap.size(); i++ ) {
                // The lookup with true or false picks the check or uncheck image for this row.
                Bitmap image = checkBitmapMap.get(selectKey.equals(keyAry[i]));
                // The image is inset from the left edge by its own width.
                float iX = x + image.getWidth();
                // Using the row's recorded range keeps the image centered on its row, whether or
                // not the title band shifts the rows down.
                float iY = buttonRangeList.get(i).y + FunctionAndroid.getLayoutCenter(buttonRangeList.get(i).height, image.getHeight());
                canvas.drawBitmap(image, iX, iY, null);
            }
        }
        // The strip is anchored to the bottom edge, so it fills the space the constructor kept out
        // of the row height.
        if(underButtonMap != null) {
            // 下部の最初のアクションボタンのY座標(今の位置から求める)
            float dialogButtonTop = y + height - underButtonHeight;
            ButtonRange.ButtonKey[] keyAry = underButtonMap.keySet().toArray(new ButtonRange.ButtonKey[underButtonMap.size()]);
            for (int i = 0; i < underButtonMap.size(); i++) {
                float buttonX = x + (dialogButtonWidth * i);
                canvas.drawRect(buttonX, dialogButtonTop, buttonX + dialogButtonWidth, dialogButtonTop + underButtonHeight, pntBack);
                canvas.drawRect(buttonX, dialogButtonTop, buttonX + dialogButtonWidth, dialogButtonTop + underButtonHeight, pntFrame);
                // These ranges are what getSelectKey checks before any row.
                underButtonRangeList.add(new ButtonRange(buttonX, dialogButtonTop, dialogButtonWidth, underButtonHeight, keyAry[i]));
            }

            String[] valAry = underButtonMap.values().toArray(new String[underButtonMap.size()]);
            for (int i = 0; i < underButtonMap.size(); i++) {
                float buttonX = x + (dialogButtonWidth * i) + (dialogButtonWidth / 2f) - pntText.measureText(valAry[i]) / 2f;
                canvas.drawText(valAry[i], buttonX, dialogButtonTop + (underButtonHeight / 2f) + textHeight / 2f, pntText);
            }
        }

        // Only the row ranges are returned; the bottom button ranges stay in underButtonRangeList.
        return buttonRangeList;
    }
}
