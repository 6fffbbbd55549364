/*
 * Checked exception whose only constructor sets a fixed not-loaded message.
 */
package kr.co.callalin.npaccount.storage;

public class NPAStorageNotLoadException extends Exception {

    public NPAStorageNotLoadException() {
        super("NPAStorage is not loaded yet");
    }
}
