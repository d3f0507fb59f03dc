// Stand-in for AndEngine GLES1 (not the engine), written from the calls of DevgharActivity and egl.support.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.EaseSineInOut;

/**
 * Moves an entity along the waypoints of a path at an even speed, eased over the whole way. The
 * listener hears the start, each leg (from waypoint i to i + 1) starting and finishing, and the end.
 */
public class PathModifier extends DurationEntityModifier {

	public static class Path {
		private final float[] mCoordinatesX;
		private final float[] mCoordinatesY;
		private int mIndex;

		public Path(final int pLength) {
			this.mCoordinatesX = new float[pLength];
			this.mCoordinatesY = new float[pLength];
		}

		public Path to(final float pX, final float pY) {
			this.mCoordinatesX[this.mIndex] = pX;
			this.mCoordinatesY[this.mIndex] = pY;
			this.mIndex++;
			return this;
		}

		private float getSegmentLength(final int pSegment) {
			return (float) Math.hypot(this.mCoordinatesX[pSegment + 1] - this.mCoordinatesX[pSegment], this.mCoordinatesY[pSegment + 1] - this.mCoordinatesY[pSegment]);
		}
	}

	public interface IPathModifierListener {
		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

		void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}

	private final Path mPath;
	private final IPathModifierListener mPathModifierListener;
	private final EaseSineInOut mEaseFunction;
	private float mPathLength;
	private int mSegment = -1;

	/**
	 * The path listener is called without a null check, so it must not be null here; AndEngine's
	 * PathModifier allows a null path listener.
	 */
	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pEntityModifierListener, final IPathModifierListener pPathModifierListener, final EaseSineInOut pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		this.mPath = pPath;
		this.mPathModifierListener = pPathModifierListener;
		this.mEaseFunction = pEaseFunction;
		for (int i = 0; i < pPath.mIndex - 1; i++) {
			this.mPathLength += pPath.getSegmentLength(i);
		}
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone) {
		if (this.mSegment < 0) {
			this.mPathModifierListener.onPathStarted(this, pEntity);
			this.mSegment = 0;
			this.mPathModifierListener.onPathWaypointStarted(this, pEntity, 0);
		}
		final int lastSegment = this.mPath.mIndex - 2;
		// The ease spans the whole path here; AndEngine's PathModifier instead gives each leg its
		// own eased move, timed by that leg's length.
		float distance = this.mEaseFunction.getPercentage(pPercentageDone) * this.mPathLength;
		int segment = 0;
		while (segment < lastSegment && distance > this.mPath.getSegmentLength(segment)) {
			distance -= this.mPath.getSegmentLength(segment);
			segment++;
		}
		while (this.mSegment < segment) {
			this.mPathModifierListener.onPathWaypointFinished(this, pEntity, this.mSegment);
			this.mSegment++;
			this.mPathModifierListener.onPathWaypointStarted(this, pEntity, this.mSegment);
		}
		final float[] xs = this.mPath.mCoordinatesX;
		final float[] ys = this.mPath.mCoordinatesY;
		if (pPercentageDone == 1) {
			pEntity.setPosition(xs[lastSegment + 1], ys[lastSegment + 1]);
		} else {
			final float length = this.mPath.getSegmentLength(segment);
			final float share = length == 0 ? 1 : Math.min(distance / length, 1);
			pEntity.setPosition(xs[segment] + (xs[segment + 1] - xs[segment]) * share, ys[segment] + (ys[segment + 1] - ys[segment]) * share);
		}
	}

	@Override
	protected void onModifierFinished(final IEntity pEntity) {
		this.mPathModifierListener.onPathWaypointFinished(this, pEntity, this.mSegment);
		this.mPathModifierListener.onPathFinished(this, pEntity);
		super.onModifierFinished(pEntity);
	}
}
