/*
 * Keeps a final reference to the enclosing CGame$1 passed to its constructor.
 */
package cn.teldafen.fr2;

class CGame$1$1 {
	final CGame$1 outer;
	CGame$1$1(CGame$1 outer) {
		this.outer = outer;
	}
}
