// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.entity;

/** What modifiers and parents need of an entity. */
public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setRotation(float pRotation);

	boolean hasParent();

	void setParent(IEntity pParent);

	void onUpdate(float pSecondsElapsed);
}
