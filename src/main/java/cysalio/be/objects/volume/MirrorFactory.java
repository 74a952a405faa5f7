/*
 * Fetches a Mirror already held in the shared ObjectCache by dns name, id and mirror type; nothing
 * is created here.
 */
package cysalio.be.objects.volume;

import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;

public class MirrorFactory {

  public static Mirror getMirror(String dnsName, String id){
    return (Mirror)ObjectCache.getInstance().get(dnsName, id, ManagedType.mirrorType);
  }

}
