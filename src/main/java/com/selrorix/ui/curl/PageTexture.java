package com.selrorix.ui.curl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One page of the curl, drawn as a grid over its rect. While curled, the part of the page behind
 * the curl line wraps around a cylinder of the given radius and lies back over the page with its
 * back side up. The bitmaps and tints come from the page's TextureManager: side 1 on the face,
 * side 4 (when set) on the back.
 */
public class PageTexture {
	private static final int GRID_X = 16;
	private static final int GRID_Y = 24;
	private static final int MAX_VERTICES = GRID_X * GRID_Y * 6;
	private static float curlScale = 3.4F;

	private final TextureManager curlPage = new TextureManager();
	private final RectF rect = new RectF();
	private final RectF textureRect = new RectF();
	private final PointF curlPos = new PointF();
	private final PointF curlDir = new PointF();
	private final PageTransform[] grid = new PageTransform[(GRID_X + 1) * (GRID_Y + 1)];
	private final FloatBuffer frontVertices = newBuffer();
	private final FloatBuffer frontCoords = newBuffer();
	private final FloatBuffer backVertices = newBuffer();
	private final FloatBuffer backCoords = newBuffer();
	private int frontCount;
	private int backCount;
	private double radius;
	private boolean curled;
	private boolean front;
	private int mode;
	private boolean hintEnabled;
	private boolean curlActive;
	private boolean geometryDirty = true;
	private boolean texturesLost = true;
	private boolean hasBack;
	private int[] textureIds;

	public PageTexture() {
		for (int i = 0; i < grid.length; i++) {
			grid[i] = new PageTransform(this);
		}
	}

	private static FloatBuffer newBuffer() {
		ByteBuffer buffer = ByteBuffer.allocateDirect(MAX_VERTICES * 2 * 4);
		buffer.order(ByteOrder.nativeOrder());
		return buffer.asFloatBuffer();
	}

	public static void setCurlScale(float scale) {
		curlScale = scale;
	}

	public TextureManager getCurlPage() {
		return curlPage;
	}

	/**
	 * A front page lies face down, so its bitmap is mirrored.
	 */
	public synchronized void setFront(boolean isFront) {
		front = isFront;
		geometryDirty = true;
	}

	/**
	 * Mode 1 is a running flip; the corner hint is only drawn outside it.
	 */
	public synchronized void setMode(int mode) {
		this.mode = mode;
		geometryDirty = true;
	}

	public synchronized void setRect(RectF pageRect) {
		if (pageRect != null) {
			rect.set(pageRect);
			geometryDirty = true;
		}
	}

	public synchronized void reset() {
		curled = false;
		geometryDirty = true;
	}

	public synchronized void setCurlPos(PointF position, PointF direction, double curlRadius, int curlState) {
		curlPos.set(position);
		curlDir.set(direction);
		radius = curlRadius;
		curled = true;
		geometryDirty = true;
	}

	public synchronized void setHintEnabled(boolean enabled) {
		if (hintEnabled != enabled) {
			hintEnabled = enabled;
			geometryDirty = true;
		}
	}

	public synchronized void setCurlActive(boolean active) {
		if (curlActive != active) {
			curlActive = active;
			geometryDirty = true;
		}
	}

	/**
	 * The GL context was made anew: the textures are loaded again on the next draw.
	 */
	public synchronized void refresh() {
		texturesLost = true;
	}

	public synchronized void update() {
		geometryDirty = true;
	}

	public synchronized void draw(GL10 gl) {
		if (rect.width() == 0.0F) {
			return;
		}
		loadTextures(gl);
		if (geometryDirty) {
			buildGeometry();
			geometryDirty = false;
		}
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		int faceColor = curlPage.getColor(1);
		drawPart(gl, textureIds[0], faceColor, Color.alpha(faceColor), frontVertices, frontCoords, frontCount);
		drawPart(gl, hasBack ? textureIds[1] : textureIds[0], curlPage.getColor(2),
				Color.alpha(faceColor) * Color.alpha(curlPage.getColor(2)) / 255, backVertices, backCoords, backCount);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	private static void drawPart(GL10 gl, int textureId, int color, int alpha, FloatBuffer vertices,
			FloatBuffer coords, int count) {
		if (count == 0) {
			return;
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glColor4f(Color.red(color) / 255.0F, Color.green(color) / 255.0F, Color.blue(color) / 255.0F,
				alpha / 255.0F);
		vertices.position(0);
		coords.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coords);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, count);
	}

	private void loadTextures(GL10 gl) {
		boolean loadFront = curlPage.isFrontDirty();
		boolean loadBack = curlPage.isFollowDirty();
		if (textureIds == null || texturesLost) {
			textureIds = new int[2];
			gl.glGenTextures(2, textureIds, 0);
			for (int id : textureIds) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			}
			texturesLost = false;
			loadFront = true;
			loadBack |= hasBack;
		}
		if (loadFront) {
			upload(gl, textureIds[0], curlPage.getBitmap(textureRect, 1));
		}
		if (loadBack) {
			upload(gl, textureIds[1], curlPage.getBitmap(textureRect, 4));
			hasBack = true;
		}
	}

	private static void upload(GL10 gl, int textureId, Bitmap bitmap) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		if (bitmap != null && !bitmap.isRecycled()) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}
	}

	private void buildGeometry() {
		float width = rect.width();
		float height = rect.bottom - rect.top;
		PointF position = null;
		PointF direction = null;
		double curlRadius = 0;
		if (curled && curlActive) {
			position = curlPos;
			direction = curlDir;
			curlRadius = radius * curlScale / 3.4F;
		} else if (hintEnabled && mode != 1) {
			// A small fold of the bottom right corner.
			position = new PointF(rect.right - width * 0.12F, rect.bottom);
			float length = (float) Math.sqrt(1.0 + 0.36);
			direction = new PointF(-1.0F / length, (height < 0 ? 0.6F : -0.6F) / length);
			curlRadius = width * 0.02F;
		}
		curlRadius = Math.max(curlRadius, 0.001);
		for (int j = 0; j <= GRID_Y; j++) {
			for (int i = 0; i <= GRID_X; i++) {
				PageTransform vertex = grid[j * (GRID_X + 1) + i];
				float fx = (float) i / GRID_X;
				float fy = (float) j / GRID_Y;
				vertex.posX = rect.left + width * fx;
				vertex.posY = rect.top + height * fy;
				vertex.anchorX = front ? 1.0F - fx : fx;
				vertex.anchorY = fy;
				vertex.anchorZ = 0;
				vertex.offsetX = 0;
				vertex.offsetY = 0;
				if (position != null) {
					wrap(vertex, position, direction, curlRadius);
				}
			}
		}
		frontVertices.clear();
		frontCoords.clear();
		backVertices.clear();
		backCoords.clear();
		frontCount = 0;
		backCount = 0;
		for (int j = 0; j < GRID_Y; j++) {
			for (int i = 0; i < GRID_X; i++) {
				PageTransform a = grid[j * (GRID_X + 1) + i];
				PageTransform b = grid[j * (GRID_X + 1) + i + 1];
				PageTransform c = grid[(j + 1) * (GRID_X + 1) + i];
				PageTransform d = grid[(j + 1) * (GRID_X + 1) + i + 1];
				addTriangle(a, b, c, curlRadius);
				addTriangle(b, d, c, curlRadius);
			}
		}
	}

	/**
	 * Turns the vertex into the frame of the curl line (x along the direction), wraps the part
	 * behind the line around the cylinder and turns it back.
	 */
	private static void wrap(PageTransform vertex, PointF position, PointF direction, double curlRadius) {
		double angle = Math.atan2(direction.y, direction.x);
		vertex.translate(-position.x, -position.y);
		vertex.rotate(angle);
		double behind = -vertex.posX;
		if (behind > 0) {
			double halfTurn = Math.PI * curlRadius;
			if (behind <= halfTurn) {
				vertex.posX = -curlRadius * Math.sin(behind / curlRadius);
				vertex.anchorZ = curlRadius * (1.0 - Math.cos(behind / curlRadius));
			} else {
				vertex.posX = behind - halfTurn;
				vertex.anchorZ = 2.0 * curlRadius;
			}
		}
		vertex.rotate(-angle);
		vertex.translate(position.x, position.y);
	}

	/**
	 * Triangles past the top of the cylinder face away from the viewer and go to the back list,
	 * which is drawn over the front.
	 */
	private void addTriangle(PageTransform a, PageTransform b, PageTransform c, double curlRadius) {
		boolean back = (a.anchorZ + b.anchorZ + c.anchorZ) / 3.0 > curlRadius;
		FloatBuffer vertices = back ? backVertices : frontVertices;
		FloatBuffer coords = back ? backCoords : frontCoords;
		for (PageTransform vertex : new PageTransform[] { a, b, c }) {
			vertices.put((float) vertex.posX).put((float) vertex.posY);
			coords.put((float) vertex.anchorX).put((float) vertex.anchorY);
		}
		if (back) {
			backCount += 3;
		} else {
			frontCount += 3;
		}
	}
}
