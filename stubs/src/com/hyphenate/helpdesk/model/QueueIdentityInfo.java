// Stand-in for the customer-service chat SDK: the agent queue (skill group) a message asks for ("weichat" key "queue").
package com.hyphenate.helpdesk.model;

public class QueueIdentityInfo extends Content {
    QueueIdentityInfo() {
    }

    @Override
    public String getParentName() { return "queue"; }

    public QueueIdentityInfo queueName(String name) {
        fields.put("queueName", name);
        return this;
    }
}
