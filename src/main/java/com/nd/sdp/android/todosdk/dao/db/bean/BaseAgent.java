package com.nd.sdp.android.todosdk.dao.db.bean;

/**
 * Entity of table BASE_AGENT (see BaseAgentDao): an agent acting for the user (USER_ID set) or for
 * one of the user's clients (CLIENT_ID set).
 */
public class BaseAgent implements IdEntity {

    /**
     * The row key. A null key is left unbound by BaseAgentDao, so SQLite assigns one on insert.
     */
    private Long id;
    /**
     * The agent's own uid, kept in a NOT NULL column.
     */
    private long uid;
    private String name;
    private Long userId;
    private Long clientId;

    public BaseAgent() {
    }

    /**
     * Arguments follow the column order that BaseAgentDao.readEntity reads: id, uid, name, userId,
     * clientId.
     */
    public BaseAgent(Long id, long uid, String name, Long userId, Long clientId) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.userId = userId;
        this.clientId = clientId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }
}
