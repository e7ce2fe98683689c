/*
 * Authenticates users against a properties file whose entries map "user.<name>" to "<id> <encoded
 * password hash>", creating the file with a single admin entry (id 0, password "admin") when it
 * cannot be read. Checks are challenge-response: the stored hash is combined with a random
 * challenge through Auth.getDigest, and the result must equal the digest sent by the client. The
 * public entry points fill the instance fields user, rand, hpwd and cnpw, and the private
 * checkLogin then reads them. A successful check can also replace the stored hash when the client
 * sends an encrypted new password.
 */
package com.veltera.as;

import com.veltera.rts.Auth;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class is used for user authentication.
 * A simple properties file is used to load the users.<br>
 * The properties file is created with the first login with admin/admin<br>
 *
 */
public class Login { 
  
  /**
   * Passed to Properties.store as the file's comment line, and describes the entry format.
   */
  public static final String header = "user.<name>=<id> <passwd>";
  
  /**
   * Login name; it is trimmed before it is used to build the property key.
   */
  private PicN user = Factory.getVarNAnyLength(
      new byte[0],0,0,false,null,null,null,"user",false,false);
  private PicX rand = Factory.getVarXAnyLength(
      new byte[0],0,0,false,null,null,null,"rand",false,false);
  /**
   * Digest received from the client, compared against hhpw.
   */
  private PicX hpwd = Factory.getVarXAnyLength(
      new byte[0],0,0,false,null,null,null,"hpwd",false,false);
  /**
   * Stored hash decoded from the file; on a password change it then holds the new hash that is
   * written back.
   */
  private PicX lhpw = Factory.getVarXAnyLength(
      new byte[0],0,0,false,null,null,null,"lpwd",false,false);
  /**
   * Digest computed here from rand and lhpw.
   */
  private PicX hhpw = Factory.getVarXAnyLength(
      new byte[0],0,0,false,null,null,null,"lpwd",false,false);
  /**
   * Encrypted new password; a value that does not equal "" asks for the stored hash to be
   * replaced.
   */
  private PicX cnpw = Factory.getVarXAnyLength(
      new byte[0],0,0,false,null,null,null,"cnpw",false,false);
  private NumericVar flag = Factory.getVarInt(
      new byte[4],0,4,false,null,null,null,"flag",
      false,9,0,false,false,false);  
  
  /*
   * Load the autentication properties file
   * If file doesn't exists lets create it with admin/admin
   */
  private static synchronized Properties load(String name) throws IOException {
    Properties prop = new Properties();
    try {
      FileInputStream propIn = new FileInputStream(name);
      prop.load(propIn);
      propIn.close();
    } catch (IOException ex) {
      // Any read failure leads here, not only a missing file, and save then writes a file holding
      // just the admin entry; 10 bytes fit "admin" at two bytes per character.
      PicN cPwd = new PicN(new byte[10],0,10,null,null,"",false,false);
      PicX hPwd = new PicXAnyLength(new byte[0],0,0,null,null,"",false,false);
      cPwd.set("admin",false);
      // The first array element receives the digest of the following ones.
      Auth.getDigest(new CobolVar[] {hPwd, cPwd},Auth.getHashAlgorithm());
      StringBuffer pEntry = new StringBuffer();
      pEntry.append("0 ");
      pEntry.append(Auth.encode(hPwd.getMemory()));
      prop.setProperty("user.admin", pEntry.toString());
      save(prop, name);
    }
    return prop;
  }
  
  private static synchronized void save(Properties prop, String name) 
  		throws IOException {
    prop.store(new FileOutputStream(name),header);
  }
  
  /*
   * ClientThread.AUTH_FILE is set when the first program session starts; a login that comes
   * before it (file server, remote CALL, remote compiler) names the file the same way.
   */
  private static String passwordFile(String file) {
    // Also publishes the configured name in ClientThread.AUTH_FILE, so later callers pass it
    // instead of null.
    if (file == null) {
      file = ClientThread.AUTH_FILE = Config.getProperty(".as.password_file","password.properties");
    }
    return file;
  }

  /*
   * After remote login check
   */
  private UserData checkLogin(Properties prop, String file, long pause) 
    	throws IOException {    
    UserData userData = null;    
    String line = prop.getProperty("user."+user.toString().trim());
    if (line != null) {
      StringTokenizer st = new StringTokenizer(line);
      // A missing user, a non-numeric id or an entry with no hash token all leave userData null.
      int nTokens = st.countTokens();
      if (nTokens > 0) {
			try {
				int id = Integer.parseInt(st.nextToken());
	      if (nTokens > 1) {
	        String alg = Auth.getHashAlgorithm();
	        Auth.getAlgorithmFromChallenge(rand);      
	        lhpw.set(Auth.decode(st.nextToken()));
	        // Same construction as the client's: digest(rand, digest(password)).
	        Auth.getDigest(new CobolVar[] {hhpw, rand, lhpw}, alg);
	        if (hhpw.equals(hpwd)) {
	          userData = new UserData();
	          userData.id = id;
	          userData.name = user.toString().trim();
	          if (!cnpw.equals("")) {
	            // Auth.decrypt is given cnpw and the old hash in lhpw, and lhpw afterwards holds
	            // the value saved under the same id.
	            Auth.decrypt(cnpw, lhpw, lhpw);
	            StringBuffer pEntry = new StringBuffer();
	            pEntry.append(id);
	            pEntry.append(" ");
	            pEntry.append(Auth.encode(lhpw.getMemory()));
	            prop.setProperty("user."+userData.name, pEntry.toString());
	            save(prop, file);
	          }
	        }
	      }
			} catch (NumberFormatException e) {
			}
    }
    }
    // The pause applies to success and failure alike.
    try {
      Thread.sleep(pause);
    } catch (InterruptedException ex) {}
    return userData;
  }
 
  // Check remote login
  public UserData checkLogin(String login, byte[] hashPwd, byte[] secRand, 
  		String file) throws IOException {    
    file = passwordFile(file);
    Properties prop = load(file);
    rand.set(secRand);
    hpwd.set(hashPwd);
    // Blanking cnpw means a remote check never changes the stored password.
    cnpw.setSpace();
    user.set(login);
    return checkLogin(prop, file, 0);
  }
  
  /*
   * Local login in console mode
   */
	public UserData login(String file) throws IOException {
		file = passwordFile(file);
		Properties prop = load(file);
		UserData userData = null;
		long pause = 0;
		int rc = 0;
		// Repeats until the client call returns a nonzero rc or a check succeeds.
		while (rc == 0 && userData == null) {
			// A fresh challenge is made for each attempt.
			Auth.newChallenge(rand);
			hpwd.setSpace();
			cnpw.setSpace();
			rc = ((CobolVar) Factory.clientCall("a$login",
					new CobolVar[] { user, rand, hpwd, cnpw })).toint();
			if (rc == 0) {
				userData = checkLogin(prop, file, pause);
				// Delay grows per failed attempt: 0 ms, then 500, then 1000.
				pause += 500;
			}
		}
		return userData;
	}

  /**
   * With login and password arguments it hashes the password the way a client does and runs the
   * remote check; otherwise it runs the console login.
   */
  public static void main(String[] argv) throws IOException { 
    Login l = new Login();
  	UserData ud;
  	if (argv != null && argv.length > 1) {  		
  		String login = argv[0];
  		String passwd = argv[1];
  		// Two bytes per character, e.g. "admin" gives 10.
  		int pwdSize = passwd.length() << 1;
  	  PicN cPwd = new PicN(new byte[pwdSize],0,pwdSize,null,null,"",false,false);
  	  cPwd.set(passwd,false);
  	  PicX rand = Factory.getVarXAnyLength(
  				new byte[0],0,0,false,null,null,null,"rand",false,false);
  	  Auth.newChallenge(rand);
  	  String alg = Auth.getAlgorithmFromChallenge(rand);
  	  PicX hPwd = new PicXAnyLength(new byte[0],0,0,null,null,"",false,false);
  	  PicX hhPw = new PicXAnyLength(new byte[0],0,0,null,null,"",false,false);
    	System.out.println("clear=" + cPwd);
    	Auth.getDigest(new CobolVar[] { hPwd,  cPwd}, alg);
    	System.out.println("hash1=" + Auth.encode(hPwd.getBytes()));
    	System.out.println("rand =" + Auth.encode(rand.getBytes()));
    	Auth.getDigest(new CobolVar[] { hhPw, rand, hPwd }, alg);
    	System.out.println("hhpw =" + Auth.encode(hhPw.getBytes()));
    	ud = l.checkLogin(login, hhPw.getMemory(), rand.getBytes(),
    			ClientThread.AUTH_FILE);
  	} else {
  		ud = l.login(ClientThread.AUTH_FILE);
    }
  	if (ud != null) {
    	System.out.println("user=["+ud.name+"],id="+ud.id);
    } else {
    	System.out.println("login failed");
    }
  }
}
