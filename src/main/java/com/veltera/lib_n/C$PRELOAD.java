/*
 * Starts at most one loading job per name on this instance. The name is trimmed and lower-cased
 * and becomes the key in list, so a later call with the same key returns the job's current status
 * instead of starting another. A jar name is matched against the file name of each class-path
 * entry, and any other name is resolved as a directory through com.veltera.rts.File.get. A job's
 * status goes from RC_FOUND to RC_LOADING to RC_LOADED. RC_ERROR comes back when there is no
 * argument or no job could be started.
 */
package com.veltera.lib_n;

import com.veltera.rts.CallLoader;
import com.veltera.rts.FactoryData;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Monitor;
import com.veltera.rts.ThreadDependingData;
import com.veltera.rts_n.Factory;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Preloads every VelteraCall class from a class-path jar or a directory into the thread's call
 * table, using a background monitor. Later calls with the same name return that job's status
 * instead of starting another.
 */
@SuppressWarnings("all")
public class C$PRELOAD implements VelteraCall
{
  public static final int RC_ERROR   = 0;
  public static final int RC_FOUND   = 1;
  public static final int RC_LOADING = 2;
  public static final int RC_LOADED  = 3;

  @Override public void finalize() {}

  /**
   * Captured once, on the thread that builds the instance, so the job stores into that thread's
   * call table and uses its loader while running under a Monitor.
   */
  final CallLoader ld       = Factory.getLoader();
  final FactoryData f       = Factory.getCurrent();
  final ThreadDependingData tdd = f.getTdd();
  final Hashtable calls     = tdd.calls;

  class DoJob implements Runnable
  {
    final JarFile jar;
    final java.io.File dir;
    private int status;

    private DoJob (JarFile j,java.io.File d)
    {
      jar = j;
      dir = d;
      status = RC_FOUND;
    }

    DoJob(JarFile j)
    {
      this(j,null);
    }

    DoJob(java.io.File d)
    {
      this(null,d);
    }

    @Override
    public void run ()
    {
      if (jar != null)
      {
        runJar();
      }
      else if ((dir != null) && dir.isDirectory())
      {
        runDir();
      }
    }

    private void runJar()
    {
      Enumeration e = jar.entries();
      // Set once the entry enumeration exists, so a caller polling by name sees RC_LOADING until
      // every entry has been tried.
      status = RC_LOADING;
      while (e.hasMoreElements())
      {
        JarEntry je = (JarEntry)e.nextElement();
        String s = je.getName();
        try
        {
          if (s.endsWith(".class"))
          {
            // Dropping the ".class" suffix leaves the entry path as the class name, so
            // com/x/Foo.class becomes com/x/Foo. With no CallLoader, Factory.classForName loads
            // the class instead.
            s = s.substring(0,s.length() - 6);
            Object call = null;
            if (ld == null)
            {
              call = com.veltera.rts.Factory.classForName(s).newInstance();
            } else
            {
              call = ld.loadClass(s).newInstance();
            }
            // Classes that are not VelteraCall are instantiated and then dropped.
            if (call instanceof VelteraCall)
            {
              // Only classes that fail to load or instantiate with one of the three caught
              // exceptions are skipped; the loop then goes on with the next entry.
              Factory.storeCall(calls,(VelteraCall)call,s,f);
            }
          }
        }
        catch (ClassNotFoundException ignore) {}
        catch (InstantiationException ignore) {}
        catch (IllegalAccessException ignore) {}
      }
      status = RC_LOADED;
    }

    private void runDir()
    {
      // Only the directory's own entries are scanned, with no descent into subdirectories, so each
      // bare file name becomes the class name.
      java.io.File[] list = dir.listFiles();
      status = RC_LOADING;
      for (int i = 0; i < list.length; i++)
      {
        java.io.File je = list[i];
        String s = je.getName();
        try
        {
          if (s.endsWith(".class"))
          {
            s = s.substring(0,s.length() - 6);
            Object call = null;
            if (ld == null)
            {
              call = com.veltera.rts.Factory.classForName(s).newInstance();
            } else
            {
              call = ld.loadClass(s).newInstance();
            }
            if (call instanceof VelteraCall)
            {
              Factory.storeCall(calls,(VelteraCall)call,s,f);
            }
          }
        }
        catch (ClassNotFoundException ignore) {}
        catch (InstantiationException ignore) {}
        catch (IllegalAccessException ignore) {}
      }
      status = RC_LOADED;
    }
  }

  /**
   * Jobs keyed by lower-cased name. A lookup that starts nothing adds no entry here, so a later
   * call with the same name tries again.
   */
  private HashMap list = new HashMap();

  @Override
  public Object call (Object[] argv)
  {
    int Return = RC_ERROR;
    if (argv.length > 0)
    {
      String name = argv[0].toString().trim().toLowerCase();
      DoJob dje = (DoJob)list.get(name);
      if (dje != null)
      {
        Return = dje.status;
      }
      else if (name.endsWith(".jar"))
      {
        String classPath = System.getProperty("java.class.path");
        if (classPath != null)
        {
          String[] paths = classPath.split(java.io.File.pathSeparator);
          JarFile jar = null;
          for (int i = 0; i < paths.length; i++)
          {
            int fsIdx = paths[i].lastIndexOf(File.separator);
            // An entry matches when its last path segment equals the name, ignoring case
            // (/opt/lib/app.jar for app.jar), or when the whole entry equals the name and has no
            // separator.
            if ((fsIdx >= 0 && name.equalsIgnoreCase(paths[i].substring(fsIdx+1))) || 
                  (fsIdx < 0 && name.equalsIgnoreCase(paths[i])))
            {
              try
              {
                // If the jar can't be opened, the IOException is dropped and the search goes on
                // with the next entry.
                jar = new JarFile(paths[i]);
                DoJob dj = new DoJob(jar);
                list.put(name,dj);
                // Read before the monitor is started, so the call that creates a job returns
                // RC_FOUND.
                Return = dj.status;
                new Monitor(null,Factory.getCurrentMonitor())
                {
                  @Override
                  public void launch ()
                  {
                    dj.run();
                  }
                }.start();
                // Only the first matching entry that opens is used.
                break;
              }
              catch (IOException ignore) {}
            }
          }
        }
      }
      else
      {
        // The directory is looked up with the argument's original case, while the job is keyed by
        // the lower-cased form.
        java.io.File dir = com.veltera.rts.File.get(argv[0].toString().trim());
        if (dir.exists() && dir.isDirectory())
        {
          DoJob dj = new DoJob(dir);
          list.put(name,dj);
          Return = dj.status;
          new Monitor(null,Factory.getCurrentMonitor())
          {
            @Override
            public void launch ()
            {
              dj.run();
            }
          }.start();
        }
      }
    }
    return Factory.getNumLiteral(Return,1,0,false);
  }

  @Override
  public void perform (int begin,int end) {}
}
