package jp.co.obvotor.framework.canvas.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.obvotor.framework.FrameworkConst;
import jp.co.obvotor.framework.canvas.ButtonRange;
import jp.co.obvotor.framework.canvas.CanvasParam;
import jp.co.obvotor.framework.canvas.CanvasParent;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.framework.function.FunctionCollection;

/**
 * ダイアログ
 */
public class CanvasDialog extends CanvasParent {

    /** ボタン */
    public List<ButtonRange> buttonRangeList;

    /** ボタン */
    public LinkedHashMap<ButtonRange.ButtonKey, String> buttonMap;

    /** アクションボタンの高さ */
    private float dialogButtonHeight;

    /** アクションボタンの幅 */
    private float dialogButtonWidth;

    /** メッセージを行ごとに中央寄せするかどうか(trueでセンタリング) */
    private boolean isCenter;

    /** 画像 */
    private Bitmap image;

    //region Attribute
    /** X軸 */
    protected float x;

    /** Y軸 */
    protected float y;

    /** 横幅 */
    protected float width;

    /** 高さ */
    protected float height;

    /** メッセージ */
    protected String message;
    //endregion

    public CanvasDialog(float x, float y, Bitmap image) {
        // Delegates with zero size and no buttons; the real size is taken from the bitmap just
        // below, so image must not be null.
        this(0.0f, 0.0f, x, y, null, null, false, null);
        this.image = image;
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    /**
     * コンストラクタ(CanvasDialog)
     *
     * @param width 横幅
     * @param height 高さ
     * @param message 表示メッセージ
     * @param buttonMap ボタンMAP(null指定時はボタンなし)
     * @param param CanvasDialogのパラメータ
     */
    public CanvasDialog(float width, float height, float x, float y, String message, LinkedHashMap<ButtonRange.ButtonKey, String> buttonMap, boolean isCenter, CanvasParam param) {
        this.width = width;
        this.height = height;
        this.message = message;

        this.buttonMap = buttonMap;
        if(buttonMap == null) {
            dialogButtonHeight = 0;
            dialogButtonWidth = 0;
        }
        else {
            dialogButtonHeight = FrameworkConst.CANVAS_BUTTON_HEIGHT;
            // The button strip is the bottom 150 units of the dialog; show places it from y.
            // Buttons split the full width evenly, e.g. width 600 with 3 buttons gives 200 each.
            dialogButtonWidth = width / buttonMap.size();
        }

        setPoint(x, y);

        this.isCenter = isCenter;
        setParam(param);

        createPaint();
    }

    /**
     * コンストラクタ(CanvasDialog)
     *
     * @param width 横幅
     * @param height 高さ
     * @param lineList 行単位の表示メッセージ
     * @param buttonMap ボタンMAP(null指定時はボタンなし)
     * @param param CanvasDialogのパラメータ
     */
    public CanvasDialog(float width, float height, float x, float y, List<String> lineList, LinkedHashMap<ButtonRange.ButtonKey, String> buttonMap, CanvasParam param) {
        // Joins the lines into one message, which show splits back on "\n".
        this(width, height, x, y, FunctionCollection.listToLine(lineList), buttonMap, false, param);
    }

    /**
     * コンストラクタ(CanvasDialog)
     *
     * @param width 横幅
     * @param height 高さ
     * @param lineList 行単位の表示メッセージ
     * @param buttonMap ボタンMAP(null指定時はボタンなし)
     */
    public CanvasDialog(float width, float height, float x, float y, List<String> lineList, LinkedHashMap<ButtonRange.ButtonKey, String> buttonMap) {
        this(width, height, x, y, FunctionCollection.listToLine(lineList), buttonMap, false, null);
    }

    /**
     * 座標を設定
     *
     * @param cX X軸
     * @param cY Y軸
     */
    public void setPoint(float cX, float cY) {
        x = cX;
        y = cY;
    }

    /**
     * X座標を返す
     *
     * @return X軸
     */
    public float getX() {
        return x;
    }

    /**
     * 高さを返す
     *
     * @return 高さ
     */
    public float getHeight() {
        return height;
    }

    /**
     * メッセージを設定
     *
     * @param msg メッセージ
     */
    public void setMessage(String msg) {
        message = msg;
    }

    /**
     * 選ばれたボタンキーを返す
     *
     * @param tX X軸
     * @param tY Y軸
     * @return ButtonKey
     */
    public ButtonRange.ButtonKey getSelectKey(float tX, float tY) {
        // Uses the ranges built by the last show(); before any show the list is null and this
        // returns null.
        return getSelectKey(buttonRangeList,tX,tY);
    }

    /**
     * ボタンが押されたかを調べる
     *
     * @param chkList 調べるリスト
     * @param tX X軸
     * @param tY Y軸
     * @return buttonKey
     */
    protected ButtonRange.ButtonKey getSelectKey(List<ButtonRange> chkList, float tX, float tY) {

        if(chkList != null) {
            for (int i = 0; i < chkList.size(); i++) {

                // The first range hit in list order wins if ranges overlap.
                if (chkList.get(i).isTouch(tX, tY)) {
                    return chkList.get(i).key;
                }
            }
        }
        return null;
    }

    /**
     * ダイアログ表示
     *
     * @param canvas 描画対象キャンバス
     * @return ボタン範囲リスト
     */
    public List<ButtonRange> show(Canvas canvas) {
        // 背景を表示
        canvas.drawRect(x, y, x + width, y + height, pntBack);

        // 枠を表示
        canvas.drawRect(x, y, x + width, y + height, pntFrame);

        // ボタンの枠線を表示
        buttonRangeList = new ArrayList<>();
        float textHeight = FunctionAndroid.getPaintTextHeight(pntText);
        // 最初のアクションボタンのY座標(今の位置から求める)
        float dialogButtonTop = y + height - dialogButtonHeight;
        if(buttonMap != null) {


            // A LinkedHashMap keeps insertion order, so key i here pairs with label i in the
            // values array used further down.
            ButtonRange.ButtonKey[] keyAry = buttonMap.keySet().toArray(new ButtonRange.ButtonKey[buttonMap.size()]);
            for (int i = 0; i < buttonMap.size(); i++) {
                float buttonX = x + (dialogButtonWidth * i);
                // The bottom edge is y + height, which equals dialogButtonTop + dialogButtonHeight.
                canvas.drawRect(buttonX, dialogButtonTop, buttonX + dialogButtonWidth, y + height, pntFrame);
                buttonRangeList.add(new ButtonRange(buttonX, dialogButtonTop, dialogButtonWidth, dialogButtonHeight, keyAry[i]));
            }
        }

        // ダイアログテキストを表示
        if (message != null) {
            String[] messages = message.split("\n");

            // 中央にする場合は位置取得不要(テキスト幅に依存しない)
            Float textX = null;
            // When not centering per line, the widest line centers the whole block and every line
            // starts at the same x.
            if (!isCenter) {
                float maxWidth = pntText.measureText(messages[0]);
                for (int i = 1; i < messages.length; i++) {
                    if (maxWidth < pntText.measureText(messages[i])) {
                        maxWidth = pntText.measureText(messages[i]);
                    }
                }
                textX = x + FunctionAndroid.getLayoutCenter(width, maxWidth);
            }
            // Centers the text block in the area above the buttons. For example, height 400,
            // buttons 150 and 3 lines of height 40 give a block top of y + 125 - 60 = y + 65.
            float textY = y + ((height - dialogButtonHeight) / 2f) - (messages.length * textHeight / 2f);

            for (int i = 0; i < messages.length; i++) {
                if (isCenter) {
                    textX = x + (width / 2f) - ( pntText.measureText(messages[i]) / 2f);
                }
                // drawText takes a baseline, so one textHeight is added to place line i below the
                // block top.
                canvas.drawText(messages[i], textX, textY + (i * textHeight) + textHeight, pntText);
            }
        }

        if (image != null) {
            // Drawn after the text, so the image covers it, anchored at the dialog's top-left.
            canvas.drawBitmap(image, x, y, null);
        }

        // アクションボタンを表示
        if(buttonMap != null) {
            String[] valAry = buttonMap.values().toArray(new String[buttonMap.size()]);
            for (int i = 0; i < buttonMap.size(); i++) {
                // Centers each label within its own button column.
                float buttonX = x + (dialogButtonWidth * i) + (dialogButtonWidth / 2f) - pntText.measureText(valAry[i]) / 2f;
                canvas.drawText(valAry[i], buttonX, dialogButtonTop + (dialogButtonHeight / 2f) + textHeight / 2f, pntText);
            }
        }

        return buttonRangeList;
    }
}
