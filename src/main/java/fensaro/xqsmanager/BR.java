/*
 * Holds the single binding id _all, numbered 0.
 */
package fensaro.xqsmanager;

public class BR {
  public static final int _all = 0;
}
