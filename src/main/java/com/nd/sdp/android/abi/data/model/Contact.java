/*
 * Serializable aggregate of one contact's data: single-valued parts (name, organization, photo,
 * note) and lists for kinds that can repeat. Every add method returns this so calls chain.
 * Single-valued adds overwrite the previous value, while list adds append. List getters return the
 * live internal lists, so changes made through them change the contact.
 */
package com.nd.sdp.android.abi.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Contact implements Serializable {
    /**
     * Single-valued parts stay null until their add method is called, so readers must handle null.
     */
    private Name name;
    private Organization organization;
    private Photo photo;
    private Note note;
    /**
     * Lists are final and created empty, so list getters never return null; an empty list means
     * nothing of that kind was added.
     */
    private final List<Phone> phones = new ArrayList<>();
    private final List<Email> emails = new ArrayList<>();
    private final List<Im> ims = new ArrayList<>();
    private final List<PostalAddress> postalAddresses = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private final List<Relation> relations = new ArrayList<>();
    private final List<Website> websites = new ArrayList<>();
    private final List<CustomField> customFields = new ArrayList<>();

    public Contact() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Name getName() {
        return name;
    }

    /**
     * Replaces any earlier name instead of appending, despite the add prefix; passing null clears
     * it.
     */
    public Contact addName(Name name) {
        this.name = name;
        return this;
    }

    public Organization getOrganization() {
        return organization;
    }

    public Contact addOrganization(Organization organization) {
        this.organization = organization;
        return this;
    }

    public Photo getPhoto() {
        return photo;
    }

    public Contact addPhoto(Photo photo) {
        this.photo = photo;
        return this;
    }

    public Note getNote() {
        return note;
    }

    public Contact addNote(Note note) {
        this.note = note;
        return this;
    }

    /**
     * Appends with no duplicate or null check, so adding the same phone twice stores it twice.
     */
    public Contact addPhone(Phone phone) {
        this.phones.add(phone);
        return this;
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<Phone> getPhones() {
        return phones;
    }

    public Contact addEmail(Email email) {
        this.emails.add(email);
        return this;
    }

    public List<Email> getEmails() {
        return emails;
    }

    public Contact addIm(Im im) {
        this.ims.add(im);
        return this;
    }

    public List<Im> getIms() {
        return ims;
    }

    public Contact addPostalAddress(PostalAddress postalAddress) {
        this.postalAddresses.add(postalAddress);
        return this;
    }

    public List<PostalAddress> getPostalAddresses() {
        return postalAddresses;
    }

    public Contact addEvent(Event event) {
        this.events.add(event);
        return this;
    }

    public List<Event> getEvents() {
        return events;
    }

    public Contact addRelation(Relation relation) {
        this.relations.add(relation);
        return this;
    }

    public List<Relation> getRelations() {
        return relations;
    }

    public Contact addWebsite(Website website) {
        this.websites.add(website);
        return this;
    }

    public List<Website> getWebsites() {
        return websites;
    }

    public Contact addCustomField(CustomField customField) {
        this.customFields.add(customField);
        return this;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }
}
