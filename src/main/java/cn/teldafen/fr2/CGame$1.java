package cn.teldafen.fr2;

/**
 * The enclosing class that CGame$1$1 names; it holds nothing.
 */
class CGame$1 {
}
