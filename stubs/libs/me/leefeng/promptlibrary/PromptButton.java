// Stand-in for the PromptDialog library (not served by any registry): PromptButton, written from the app's calls.
package me.leefeng.promptlibrary;

/** One cell of an alert sheet; a null listener just closes the sheet. */
public class PromptButton {
    private final String text;
    private final PromptButtonListener listener;
    private int textColor;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getText() {
        return text;
    }

    public PromptButtonListener getListener() {
        return listener;
    }
}
