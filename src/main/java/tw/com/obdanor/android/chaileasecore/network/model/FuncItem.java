/*
 * Holds one permission function: its own id, its parent's id, and an array of child items that can
 * be set.
 */
package tw.com.obdanor.android.chaileasecore.network.model;

/**
 * 使用者權限功能項目，子功能以 PARENT_ID 指向父功能的 FUNC_ID
 */
public class FuncItem {
    private int FUNC_ID;
    private int PARENT_ID;
    private FuncItem[] SUB_FUNCS;

    public int getFUNC_ID() {
        return FUNC_ID;
    }

    public int getPARENT_ID() {
        return PARENT_ID;
    }

    public void setSubFuncs(FuncItem[] subFuncs) {
        SUB_FUNCS = subFuncs;
    }
}
