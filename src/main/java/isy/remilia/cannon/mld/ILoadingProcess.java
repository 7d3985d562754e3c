/*
 * Declares two activity callbacks: one for loading work, one for load completion.
 */
package isy.remilia.cannon.mld;

public interface ILoadingProcess {
	void loadingProcess(MultiSceneActivity ma);
	void onLoadFinish(MultiSceneActivity ma);
}
