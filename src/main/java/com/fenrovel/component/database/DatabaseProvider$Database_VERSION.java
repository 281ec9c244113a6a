package com.fenrovel.component.database;

import com.fenrovel.component.provider.IStatusProvider$ReleaseType;

/**
 * Maps each schema version number to the release type it may ship in; numbers are not contiguous,
 * so value() must be used rather than ordinal().
 */
public enum DatabaseProvider$Database_VERSION {
   ver_4(4, IStatusProvider$ReleaseType.release),
   ver_5(5, IStatusProvider$ReleaseType.release),
   ver_6(6, IStatusProvider$ReleaseType.release),
   ver_7(7, IStatusProvider$ReleaseType.release),
   ver_8(8, IStatusProvider$ReleaseType.release),
   ver_9(9, IStatusProvider$ReleaseType.release),
   ver_13(13, IStatusProvider$ReleaseType.release),
   ver_16(16, IStatusProvider$ReleaseType.release),
   ver_19(19, IStatusProvider$ReleaseType.release),
   ver_21(21, IStatusProvider$ReleaseType.release),
   ver_22(22, IStatusProvider$ReleaseType.release),
   ver_24(24, IStatusProvider$ReleaseType.release),
   ver_25(25, IStatusProvider$ReleaseType.release),
   ver_27(27, IStatusProvider$ReleaseType.release),
   ver_28(28, IStatusProvider$ReleaseType.release),
   ver_29(29, IStatusProvider$ReleaseType.release),
   ver_30(30, IStatusProvider$ReleaseType.release),
   ver_31(31, IStatusProvider$ReleaseType.release),
   ver_32(32, IStatusProvider$ReleaseType.release),
   ver_33(33, IStatusProvider$ReleaseType.release),
   ver_34(34, IStatusProvider$ReleaseType.release),
   /**
    * Every entry so far is release, so the release check in DatabaseProvider never fires with
    * these values.
    */
   ver_35(35, IStatusProvider$ReleaseType.release);
   private final int value;
   private final IStatusProvider$ReleaseType releaseType;

   private DatabaseProvider$Database_VERSION(int value, IStatusProvider$ReleaseType releaseType) {
      this.value = value;
      this.releaseType = releaseType;
   }

   public final IStatusProvider$ReleaseType getReleaseType() {
      return this.releaseType;
   }

   public final int value() {
      return this.value;
   }
}
