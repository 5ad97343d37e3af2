/*
 * Base for script-facing objects that hold their WebActivity. runInHandlerThread posts work to
 * that activity's handler. The context must be set, by constructor or setContext, before
 * runInHandlerThread is called.
 */
package cn.welravia.web;

public abstract class ScriptBridge {

	protected WebActivity context;

	public ScriptBridge() {
	}

	public ScriptBridge(WebActivity context) {
		this.context = context;
	}

	public WebActivity getContext() {
		return context;
	}

	public void setContext(WebActivity context) {
		this.context = context;
	}
	/**
	 * 方便更新UI
	 */
	public void runInHandlerThread(Runnable runnable){
		WebActivity context = getContext();
		context.getHandler().post(runnable);
	}

}
