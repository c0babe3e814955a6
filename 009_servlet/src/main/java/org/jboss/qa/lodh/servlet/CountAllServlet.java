/*
 * Looks up the MessageInfoSession home in JNDI and creates a bean instance, then writes the record
 * count as one line to the response stream. Any lookup or bean failure is logged and rethrown to
 * the container.
 */
package org.jboss.qa.lodh.servlet;

import java.io.IOException;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jboss.qa.lodh.MessageInfoSessionHome;

/**
 * Servlet che restituisce il numero di record tramite MessageInfoSession.
 * Con il parametro action=delete cancella prima tutti i record.
 */
public class CountAllServlet extends HttpServlet {

	private static final long serialVersionUID = -2763996012559258843L;

	private static Logger log = Logger.getLogger(CountAllServlet.class.getName());

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		res.setContentType("text/text");

		ServletOutputStream out = res.getOutputStream();

		try {
			InitialContext ctx = new InitialContext();
			// Calling equalsIgnoreCase on the literal makes a missing parameter (null) simply skip
			// deletion, while "DELETE" or "Delete" still match.
			if ("delete".equalsIgnoreCase(req.getParameter("action"))) {
				((MessageInfoSessionHome) ctx.lookup(MessageInfoSessionHome.JNDI_NAME)).create().deleteAll();

			}
			// This runs after any deletion, so with action=delete it prints the count left
			// afterwards.
			out.println(((MessageInfoSessionHome) ctx.lookup(MessageInfoSessionHome.JNDI_NAME)).create().countAll());
		} catch (Exception e) {
			log.severe(e.getMessage());
			// Only the message is logged, so the wrapped exception carries the stack trace.
			throw new ServletException(e);
		}
	}

}
