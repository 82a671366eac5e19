package jkr.graphics.webLib.plotit.plotit3D;

/**
 * An affine transformation of 3D space: p' = A p + o, with A a 3x3 float matrix and o an offset.
 * Each operation is applied after the transformation held so far.
 */
public class Matrix3D {
	
	/**
	 * Row-major rows plus offset: x' = xx*x + xy*y + xz*z + xo, and likewise for y and z.
	 */
	private float xx, xy, xz, xo;
	private float yx, yy, yz, yo;
	private float zx, zy, zz, zo;
	
	public Matrix3D() {
		unit();
	}
	
	/**
	 * Resets to the identity.
	 */
	public void unit() {
		xx = 1; xy = 0; xz = 0; xo = 0;
		yx = 0; yy = 1; yz = 0; yo = 0;
		zx = 0; zy = 0; zz = 1; zo = 0;
	}
	
	public void scale(float xf, float yf, float zf) {
		// The offsets are scaled too, so the scale applies after earlier steps: translate(1,0,0)
		// then scale(2,1,1) maps the origin to (2,0,0).
		xx *= xf; xy *= xf; xz *= xf; xo *= xf;
		yx *= yf; yy *= yf; yz *= yf; yo *= yf;
		zx *= zf; zy *= zf; zz *= zf; zo *= zf;
	}
	
	public void translate(float x, float y, float z) {
		// Only the offset changes, so the shift comes after earlier steps without being scaled or
		// rotated by them.
		xo += x;
		yo += y;
		zo += z;
	}
	
	/**
	 * Rotation about the x axis by theta degrees.
	 */
	public void xrot(double theta) {
		// With theta 90, c is 0 and s is 1 up to float rounding, so (0,1,0) maps to (0,0,1).
		float c = (float) Math.cos(Math.toRadians(theta));
		float s = (float) Math.sin(Math.toRadians(theta));
		// All new values are computed before any is stored, because each reads the old y and z
		// rows.
		float nyx = yx * c - zx * s, nyy = yy * c - zy * s, nyz = yz * c - zz * s, nyo = yo * c - zo * s;
		float nzx = yx * s + zx * c, nzy = yy * s + zy * c, nzz = yz * s + zz * c, nzo = yo * s + zo * c;
		yx = nyx; yy = nyy; yz = nyz; yo = nyo;
		zx = nzx; zy = nzy; zz = nzz; zo = nzo;
	}
	
	/**
	 * Rotation about the y axis by theta degrees.
	 */
	public void yrot(double theta) {
		float c = (float) Math.cos(Math.toRadians(theta));
		float s = (float) Math.sin(Math.toRadians(theta));
		float nxx = xx * c + zx * s, nxy = xy * c + zy * s, nxz = xz * c + zz * s, nxo = xo * c + zo * s;
		float nzx = zx * c - xx * s, nzy = zy * c - xy * s, nzz = zz * c - xz * s, nzo = zo * c - xo * s;
		xx = nxx; xy = nxy; xz = nxz; xo = nxo;
		zx = nzx; zy = nzy; zz = nzz; zo = nzo;
	}
	
	/**
	 * Rotation about the z axis by theta degrees.
	 */
	public void zrot(double theta) {
		float c = (float) Math.cos(Math.toRadians(theta));
		float s = (float) Math.sin(Math.toRadians(theta));
		float nxx = xx * c - yx * s, nxy = xy * c - yy * s, nxz = xz * c - yz * s, nxo = xo * c - yo * s;
		float nyx = xx * s + yx * c, nyy = xy * s + yy * c, nyz = xz * s + yz * c, nyo = xo * s + yo * c;
		xx = nxx; xy = nxy; xz = nxz; xo = nxo;
		yx = nyx; yy = nyy; yz = nyz; yo = nyo;
	}
	
	/**
	 * Applies rhs after this transformation: this = rhs * this.
	 */
	public void mult(Matrix3D rhs) {
		// The temporaries keep the old values until all twelve are computed, so rhs may be this
		// matrix itself.
		float nxx = rhs.xx * xx + rhs.xy * yx + rhs.xz * zx;
		float nxy = rhs.xx * xy + rhs.xy * yy + rhs.xz * zy;
		float nxz = rhs.xx * xz + rhs.xy * yz + rhs.xz * zz;
		float nxo = rhs.xx * xo + rhs.xy * yo + rhs.xz * zo + rhs.xo;
		float nyx = rhs.yx * xx + rhs.yy * yx + rhs.yz * zx;
		float nyy = rhs.yx * xy + rhs.yy * yy + rhs.yz * zy;
		float nyz = rhs.yx * xz + rhs.yy * yz + rhs.yz * zz;
		float nyo = rhs.yx * xo + rhs.yy * yo + rhs.yz * zo + rhs.yo;
		float nzx = rhs.zx * xx + rhs.zy * yx + rhs.zz * zx;
		float nzy = rhs.zx * xy + rhs.zy * yy + rhs.zz * zy;
		float nzz = rhs.zx * xz + rhs.zy * yz + rhs.zz * zz;
		float nzo = rhs.zx * xo + rhs.zy * yo + rhs.zz * zo + rhs.zo;
		xx = nxx; xy = nxy; xz = nxz; xo = nxo;
		yx = nyx; yy = nyy; yz = nyz; yo = nyo;
		zx = nzx; zy = nzy; zz = nzz; zo = nzo;
	}
	
	/**
	 * Transforms nvert points given as x,y,z triples in v into rounded integer triples in tv.
	 */
	public void transform(float[] v, int[] tv, int nvert) {
		// v and tv must hold at least 3*nvert values.
		for (int i = 0; i < nvert * 3; i += 3) {
			float x = v[i], y = v[i + 1], z = v[i + 2];
			// Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
			tv[i] = Math.round(x * xx + y * xy + z * xz + xo);
			tv[i + 1] = Math.round(x * yx + y * yy + z * yz + yo);
			tv[i + 2] = Math.round(x * zx + y * zy + z * zz + zo);
		}
	}
}
