/* Stand-in for AndEngine (GLES2 branch), written from the game's calls; no OpenGL, nothing is drawn. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/** A modifier registered on an entity; the entity updates it each frame until it is finished. */
public interface IEntityModifier extends IModifier<IEntity> {

	/** Returns the part of the given seconds that this modifier used. */
	float onUpdate(float pSecondsElapsed, IEntity pItem);

	/** Makes the modifier run again from its start, listeners included. */
	void reset();

	interface IEntityModifierListener {
		void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);

		void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
	}
}
