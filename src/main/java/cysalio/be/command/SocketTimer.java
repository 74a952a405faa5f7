/*
 * Sends a heartbeat command over a session once it has been quiet for pingtime milliseconds. Each
 * reset() cancels the pending one-shot task and schedules a new one, so a ping runs only if no
 * later reset or stop() cancels it first. reset() does nothing until start() has set started, and
 * stop() clears it again.
 */
package cysalio.be.command;

import cysalio.be.Common;
import cysalio.util.Bug;

import java.util.Timer;
import java.util.TimerTask;

class SocketTimer extends Timer {
	
	private Session session;
	private long pingtime;
	private SocketTimerTask task;
    private boolean started = false;
	
	SocketTimer(Session sess) {
		session = sess;
		// The cast to long comes before the multiply so a large seconds preference cannot overflow
		// int; 30 seconds gives 30000 ms.
		pingtime = (long) Common.up.getIntPreference("serverSocketPingTimeSeconds")*1000;
	}
	
	public synchronized void start() {
		Bug.connection("+++ SocketTimer(start):: ");
		task = new SocketTimerTask(session, this);
		started = true;
	}
	
	public synchronized void stop() {
		task.cancel();
        task = null;
        started = false;
	}
	
	public synchronized void reset() {
        if( ! started ) {
            return;
        }
		if (Bug.DEBUGCONNECTION) {
			Bug.connection("SocketTimer(reset):: "+session.getRealm());
		}
		task.cancel();
        task = null;
        task = new SocketTimerTask(session, this);
		// Runs once, since no period is given.
		schedule(task, pingtime);
	}	
	
	class SocketTimerTask extends TimerTask {
		Session session;
		SocketTimer timer;
		SocketTimerTask(Session session, SocketTimer timer) {
			this.session = session;
			this.timer = timer;		
		}
		
		public void run() {
			if (Bug.DEBUGCONNECTION) {
				Bug.connection("SocketTimerTask(run):: PING "+ session.getRealm());
			}	
			ping(session);
		}
		
		private CommandReply ping(Session sess) {
			CommandRequest cmd = new CommandRequest();
			cmd.setObjectName("yyyy"); /* constant, fake op */
			cmd.setActionName("heartbeat");
			cmd.addAttr("guiKey",sess.getClientKey());
			
			CommandReply reply = sess.sendCommand(cmd);
			// A null reply is treated as a lost socket; a failed reply is only logged.
			if (reply == null) {
				if (Bug.DEBUGWARN) {
					Bug.warn("SocketTimerTask(ping) "+ sess.getRealm()+":: CommandReply is null");
				}
				session.unexpectedSocketClose();
			} else if (! reply.isSuccessful() ) {
				if (Bug.DEBUGWARN) {
					Bug.warn("SocketTimerTask(ping) error: msgno="+
							reply.getErrorNumber()+ ", msg="+ 
							reply.getErrorMsg()+
							", realm="+ sess.getRealmName());
				}
			} 
			return reply;
		}
	}
}
