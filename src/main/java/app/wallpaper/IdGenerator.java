/*
 * Hands out increasing int ids starting at 30000, one per call, under a class lock so concurrent
 * callers get distinct values.
 */
package app.wallpaper;

final class IdGenerator {
   private static volatile int counter = 30000;

   static synchronized int next() {
      return counter++;
   }
}
