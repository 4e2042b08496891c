// Stand-in for the PromptDialog library (not served by any registry): PromptButtonListener, written from the app's calls.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
