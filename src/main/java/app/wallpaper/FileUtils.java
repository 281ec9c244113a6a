/*
 * Static file helpers built on an inherited tools class: extracting zip archives into resource
 * paths, copying and deleting files and trees, and reading and writing whole files as bytes. The
 * copy helpers all funnel into copyStream, which closes both streams it is given, so callers hand
 * those streams over. Writers call ensureDirectory first so that missing parents exist before a
 * FileOutputStream opens. The string-path helpers cut off the parent at the last '/' through
 * getParentPath.
 */
package app.wallpaper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.fenrovel.common.phone.util.PathHelper;

public class FileUtils extends com.selrorix.plugin.module.tools.FileUtils
{
  private static Logger log = LoggerFactory.getLogger(FileUtils.class);

  /**
   * Writes each file entry to PathHelper.getResourcePath(prefix + entry name) and returns the
   * written files in archive order; a null prefix acts as an empty one. Directory entries are
   * skipped because parents are made per file. Entries with a '..' segment are logged and skipped,
   * and resolved paths ending in ".default" are not written.
   */
  public static List unzip(String zipPath, String prefix)
    throws IOException
  {
    if (prefix == null)
      prefix = "";
    ZipFile zipFile = new ZipFile(new File(zipPath));
    ArrayList files = new ArrayList();
    long start = System.currentTimeMillis();
    try
    {
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      byte[] buffer = new byte[10240];
      log.debug("unzip {} begin", zipPath);
      while (entries.hasMoreElements())
      {
        ZipEntry entry = entries.nextElement();
        if (!entry.isDirectory())
        {
          log.debug("ze.getName() = {}", entry.getName());
          if (hasParentReference(entry.getName()))
          {
            log.warn("unzip skip entry:{}", entry.getName());
            continue;
          }
          String path = PathHelper.getResourcePath(prefix + entry.getName());
          if (!path.endsWith(".default"))
          {
            File file = new File(path);
            ensureDirectory(file.getParentFile());
            InputStream input = zipFile.getInputStream(entry);
            FileOutputStream output = new FileOutputStream(file);
            try
            {
              while (true)
              {
                int read = input.read(buffer);
                if (read == -1)
                {
                  // A file joins the result only once its entry is fully copied; a failed read or
                  // write closes both streams and leaves unzip by exception.
                  files.add(file);
                  break;
                }
                output.write(buffer, 0, read);
              }
            }
            finally
            {
              output.close();
              input.close();
            }
          }
        }
      }
    }
    finally
    {
      zipFile.close();
    }
    long end = System.currentTimeMillis();
    log.debug("finish unzip {}, spend {}ms", zipPath, Long.valueOf(end - start));
    return files;
  }

  /**
   * Splits on either '/' or '\' and is true only when a segment equals ".." exactly, so "a/../b"
   * matches while "a..b" and "..x/b" do not.
   */
  private static boolean hasParentReference(String name)
  {
    for (String part : name.split("[/\\\\]"))
    {
      if ("..".equals(part))
        return true;
    }
    return false;
  }

  /**
   * Deletes depth first and the directory last, because File.delete fails on a non-empty
   * directory. Failed deletes are ignored; if listFiles returns null, the children are skipped but
   * the directory delete is still tried.
   */
  public static void deleteRecursively(File file)
  {
    if (file.isDirectory())
    {
      File[] children = file.listFiles();
      if (children != null)
      {
        int count = children.length;
        for (int i = 0; i < count; i++)
        {
          File child = children[i];
          if (child.isFile())
          {
            child.delete();
            continue;
          }
          if (child.isDirectory())
            deleteRecursively(child);
        }
      }
      file.delete();
      return;
    }
    file.delete();
  }

  public static void copyFile(File source, File target)
    throws IOException
  {
    ensureDirectory(target.getParentFile());
    FileInputStream input = new FileInputStream(source);
    FileOutputStream output = new FileOutputStream(target);
    copyStream(input, output);
  }

  /**
   * Copies in 1 KB chunks until read returns -1; both streams are closed in the finally block even
   * when copying fails.
   */
  public static void copyStream(InputStream input, OutputStream output)
    throws IOException
  {
    try
    {
      byte[] buffer = new byte[1024];
      while (true)
      {
        int read = input.read(buffer);
        if (read == -1)
          break;
        output.write(buffer, 0, read);
      }
    }
    finally
    {
      input.close();
      output.close();
    }
  }

  /**
   * Reads the stream to its end and closes it.
   */
  public static byte[] readStreamBytes(InputStream input)
    throws IOException
  {
    // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after copyStream
    // has closed it.
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    copyStream(input, output);
    return output.toByteArray();
  }

  public static void writeBytes(byte[] data, String path)
    throws IOException
  {
    writeBytes(data, path, false);
  }

  /**
   * With append false an existing file is truncated first; with true the bytes go after its
   * contents. getCanonicalPath serves only the logs but can itself throw IOException.
   */
  public static void writeBytes(byte[] data, String path, boolean append)
    throws IOException
  {
    File file = new File(path);
    ensureDirectory(file.getParentFile());
    log.debug("write file start:{}", file.getCanonicalPath());
    FileOutputStream output = new FileOutputStream(file, append);
    try
    {
      output.write(data);
      output.flush();
      log.debug("write file finish:{}", file.getCanonicalPath());
      return;
    }
    finally
    {
      output.close();
    }
  }

  /**
   * False when the parent directory is missing; otherwise File.length is compared, and it is 0 for
   * a file that does not exist, so a missing file matches an expected length of 0.
   */
  public static boolean isFileLengthMatch(String path, long expectedLength)
  {
    if (isDirectory(getParentPath(path)))
    {
      long length = new File(path).length();
      log.debug("[isFileExist(..)] [file length:{}] [expect length:{}]", Long.valueOf(length), Long.valueOf(expectedLength));
      if (length != expectedLength)
        return false;
      return true;
    }
    return false;
  }

  /**
   * Returns null instead of throwing when the path is not a regular file. The array is sized from
   * File.length cast to int, and readFully throws EOFException if fewer bytes arrive; closing the
   * DataInputStream closes the file stream beneath it too.
   */
  public static byte[] readBytes(String path)
    throws IOException
  {
    File file = new File(path);
    if (!file.isFile())
    {
      log.debug("read file:{} is null", path);
      return null;
    }
    FileInputStream fileInput = new FileInputStream(file);
    DataInputStream dataInput = new DataInputStream(fileInput);
    int length = (int)file.length();
    log.debug("[readBytesFile][len={}]", Integer.valueOf(length));
    byte[] data = new byte[length];
    try
    {
      dataInput.readFully(data);
      log.debug("read file:{} length:{}", path, Integer.valueOf(length));
      return data;
    }
    finally
    {
      dataInput.close();
    }
  }

  /**
   * Recursively mirrors sourceDir into targetDir, creating targetDir first; entries that are
   * neither file nor directory are skipped, and a null listFiles result copies nothing.
   */
  public static void copyDirectory(File sourceDir, File targetDir)
    throws IOException
  {
    ensureDirectory(targetDir);
    File[] children = sourceDir.listFiles();
    if (children != null)
    {
      for (File child : children)
      {
        File target = new File(targetDir.getCanonicalPath() + "/" + child.getName());
        if (child.isFile())
          copyFile(child, target);
        else if (child.isDirectory())
          copyDirectory(child, target);
      }
    }
  }

  public static boolean deleteFile(String path)
  {
    log.info("delete file:{}", path);
    return new File(path).delete();
  }

  /**
   * Reads the whole file into memory; "0" comes back on IOException or OutOfMemoryError.
   */
  public static String fileMd5(String path)
  {
    String md5 = "0";
    try
    {
      byte[] data = readBytes(path);
      md5 = Md5.md5(data);
    }
    catch (IOException e)
    {
      log.warn("", e);
      md5 = "0";
    }
    catch (OutOfMemoryError e)
    {
    }
    return md5;
  }

  public static List unzipToDefault(String zipPath)
    throws IOException
  {
    return unzip(zipPath, null);
  }

  /**
   * False for null or empty paths and, after logging, on any exception from the checks;
   * isDirectory below keeps the same contract.
   */
  public static boolean isFile(String path)
  {
    boolean result = false;
    if ((path != null) && (!path.isEmpty()))
    {
      File file = new File(path);
      try
      {
        if ((file.isFile()) && (file.exists()))
          result = true;
        return result;
      }
      catch (Exception e)
      {
        log.warn("", e);
      }
    }
    return false;
  }

  public static boolean isDirectory(String path)
  {
    boolean result = false;
    if ((path != null) && (!path.isEmpty()))
    {
      File file = new File(path);
      try
      {
        if ((file.isDirectory()) && (file.exists()))
          result = true;
        return result;
      }
      catch (Exception e)
      {
        log.warn("", e);
      }
    }
    return false;
  }

  /**
   * Returns the text before the last '/', so "a/b/c.jpg" gives "a/b" and "/c.jpg" gives ""; a path
   * without '/' makes lastIndexOf return -1 and substring throw StringIndexOutOfBoundsException.
   */
  public static String getParentPath(String path)
  {
    return path.substring(0, path.lastIndexOf("/"));
  }

  public static boolean parentDirExists(String path)
  {
    return isDirectory(getParentPath(path));
  }

  /**
   * mkdirs runs only when the parent is missing, and its exceptions are logged. The getParentPath
   * call in the condition sits outside the try, so a path without '/' throws from this method.
   */
  public static void ensureParentDir(String path)
  {
    if (!isDirectory(getParentPath(path)))
      try
      {
        File dir = new File(getParentPath(path));
        if (!dir.exists())
          dir.mkdirs();
        return;
      }
      catch (Exception e)
      {
        log.error(e.toString());
      }
  }

  /**
   * Ignores null, which getParentFile returns for a path without a parent; a failed mkdirs is not
   * reported.
   */
  public static void ensureDirectory(File dir)
  {
    if (dir != null && !dir.isDirectory())
      dir.mkdirs();
  }
}
